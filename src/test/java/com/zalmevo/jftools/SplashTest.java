/*
 * Checks that launching the splash screen under the app class MyApp offers the agreement: the
 * agreement fragment is visible, its agree container is shown, and the screen's texts include
 * 《隐私政策》, 同意 and 不同意.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.zalmevo.module.login.ui.ActSplash;
import com.zalmevo.module.login.ui.AgreementFragment;
import host.AppTestRunner;
import host.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SplashTest {
    @Test
    public void firstLaunchShowsTheAgreement() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof MyApp);
        ActSplash splash = new Screens().launch(ActSplash.class);
        // The fragment is looked up with its class name as the tag. If it was never added, the
        // result is null and the visibility assertion below throws.
        AgreementFragment agreement = (AgreementFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AgreementFragment.class.getName());
        assertTrue(agreement.isVisible());
        assertEquals(View.VISIBLE, splash.findViewById(app.resources.IdRes.agree_container).getVisibility());
        String texts = String.join("|", Screens.texts(splash));
        assertTrue(texts, texts.contains("《隐私政策》") && texts.contains("同意") && texts.contains("不同意"));
    }
}
