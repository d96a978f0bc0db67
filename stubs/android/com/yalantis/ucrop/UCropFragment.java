// Stand-in for uCrop (com.yalantis.ucrop, the picker's crop fork, not on Maven Central): only the members the app calls.
package com.yalantis.ucrop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.yalantis.ucrop.view.GestureCropImageView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen part: shows the source image under the crop window, turns it, and writes the window's pixels
 * as a JPEG to the destination (scaled down to the maximum result size when larger), then reports to the
 * holder that implements {@link UCropFragmentCallback}.
 */
public class UCropFragment extends Fragment {
    private static final int COMPRESS_QUALITY = 90;
    private GestureCropImageView mGestureCropImageView;
    private UCropFragmentCallback callback;

    static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mGestureCropImageView = new GestureCropImageView(inflater.getContext());
        root.addView(mGestureCropImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGestureCropImageView.setShowCropFrame(
                args.getBoolean(UCrop.EXTRA_SHOW_CROP_FRAME, true),
                args.getBoolean(UCrop.EXTRA_SHOW_CROP_GRID, true));
        // The image is decoded at full size with no down-sampling, whereas uCrop scales large
        // bitmaps down before showing them.
        Bitmap bitmap = decode(inflater.getContext(), args.getParcelable(UCrop.EXTRA_INPUT_URI));
        mGestureCropImageView.setImageBitmap(bitmap);
        float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        mGestureCropImageView.setTargetAspectRatio(x > 0 && y > 0 ? x / y : 0);
        return root;
    }

    private static Bitmap decode(Context context, Uri uri) {
        if (uri == null) return null;
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void rotateByAngle(int angle) {
        mGestureCropImageView.postRotate(angle);
    }

    /** Writes the crop window to the destination and hands the result to the holder. */
    public void cropAndSaveImage() {
        if (callback != null) callback.loadingProgress(true);
        Bundle args = requireArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Intent data = new Intent();
        data.putExtra(UCrop.EXTRA_CROP_INPUT_ORIGINAL, args.getString(UCrop.EXTRA_CROP_INPUT_ORIGINAL));
        // The crop and the JPEG write run on the calling thread, and only the output URI and path
        // are returned; uCrop does this in a background task and also reports the result's size
        // and offset.
        Bitmap source = mGestureCropImageView == null ? null : mGestureCropImageView.getViewBitmap();
        if (source != null && output != null) {
            Rect r = mGestureCropImageView.getCropRect();
            Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
            int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxX > 0 && maxY > 0 && (r.width() > maxX || r.height() > maxY)) {
                float scale = Math.min((float) maxX / r.width(), (float) maxY / r.height());
                Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(r.width() * scale)),
                        Math.max(1, Math.round(r.height() * scale)), true);
                if (scaled != cropped && cropped != source) cropped.recycle();
                cropped = scaled;
            }
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                    ? new FileOutputStream(new File(output.getPath()))
                    : requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
                data.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                data.putExtra(UCrop.EXTRA_OUTPUT_PATH, output.getPath());
            } catch (IOException | RuntimeException e) {
                // no output: the holder is told through the missing output URI
            }
            if (cropped != source) cropped.recycle();
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(data));
        }
    }

    /** What a crop produced: the output URI and paths as extras. */
    public static class UCropResult {
        /**
         * There is no result code here, unlike uCrop's result, which carries one telling success
         * from error, so a holder can only tell a failed crop by the missing output URI.
         */
        public Intent mResultData;

        public UCropResult(Intent resultData) {
            mResultData = resultData;
        }
    }
}
