package app.util2

/**
 * 鸿蒙系统检测工具类
 */
object HarmonyOsChecker {

    /**
     * 检测设备是否为鸿蒙系统（HarmonyOS）
     */
    fun isHarmonyOs(): Boolean {
        var result = false
        // If the class or method is absent, or the call throws, the error is swallowed and the
        // result stays false.
        try {
            // 尝试加载 HarmonyOS 特有的 BuildEx 类
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val method = buildExClass.getMethod("getOsBrand") // 获取系统品牌方法
            // The Class object is passed as the receiver, which invoke ignores only for a static
            // method. Otherwise it throws and the result stays false.
            val osBrand = method.invoke(buildExClass).toString() // 调用方法获取品牌
            result = "Harmony".equals(osBrand, ignoreCase = true) // 判断品牌是否为 "Harmony"
        } catch (e: Throwable) {
            // 忽略异常
        }
        return result
    }
}
