package app.router.autowire;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;

// Its own group: a group "arouter" from this module would be generated as ARouter$$Group$$arouter and
// replace ARouter's own table of that name (its interceptor and autowired services).
@Route(path = "/arouter/service/autowired", group = "arouter_app")
public class AutowiredInjector implements AutowiredService {

    /**
     * 注入器类缓存map
     */
    private LruCache<String, ISyringe> syringeCache;

    /**
     * 找不到注入器类的类名
     */
    private List<String> missingSyringeNames;

    /**
     * 采用递归的方式查找注入器类
     *
     * @param instance 对象
     * @param father   类型
     */
    private void injectRecursively(Object instance, Class<?> father) {
        // A null father starts the walk at the runtime class. The instance itself must not be
        // null.
        if (null == father) {
            father = instance.getClass();
        }

        // 获取当前类型的注入类
        ISyringe syringe = getSyringe(father);
        if (null != syringe) {
            syringe.inject(instance);
        }

        // 获取父类的类型
        Class<?> superClass = father.getSuperclass();
        // 递归解析
        if (null != superClass && !superClass.getName().startsWith("android")) {
            // Walks up the class chain so fields declared in superclasses are injected too,
            // subclass first. It stops at any class whose name starts with "android", androidx
            // included.
            injectRecursively(instance, superClass);
        }
    }

    /**
     * 通过类型全路径名获取生成的 类名$$ARouter$$Autowired 类
     *
     * @param father 类型
     * @return 类名$$ARouter$$Autowired 的实例
     */
    private ISyringe getSyringe(Class<?> father) {
        String fatherName = father.getName();
        try {
            // A name that failed once is never looked up again.
            if (!this.missingSyringeNames.contains(fatherName)) {
                ISyringe syringe = this.syringeCache.get(fatherName);
                if (null == syringe) {
                    Class<?> syringeClass = Class.forName(father.getName() + "$$ARouter$$Autowired");
                    syringe = (ISyringe) syringeClass.getConstructor().newInstance();
                }
                // The put also runs on a cache hit, which moves the entry to the front of the LRU
                // order.
                this.syringeCache.put(fatherName, syringe);
                return syringe;
            }
        } catch (Exception e) {
            // Any failure here marks the name as missing for good, including a class that exists
            // but whose constructor throws.
            this.missingSyringeNames.add(fatherName);
            return null;
        }

        return null;
    }


    public AutowiredInjector() {
    }

    @Override
    public void autowire(Object instance) {
        injectRecursively(instance, null);
    }

    @Override
    public void init(Context context) {
        // init must run before autowire, or both fields are still null. The cache holds at most 50
        // injectors; evicted ones are rebuilt when next needed.
        syringeCache = new LruCache<>(50);
        missingSyringeNames = new ArrayList<>();
    }
}
