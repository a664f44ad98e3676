package app.permission;

/**
 * 权限拦截提醒/取消对外接口
 */

public interface PermissionGuard {

    /**
     * 权限拦截状态
     */
    @SuppressWarnings("UnusedDeclaration")
    enum InterceptMode {
        NO_SUPPORT, INTERCEPT, CANNEL
    }

    /**
     * "拦截提醒"启动软件
     * @param packageName 软件包名
     */
    void notifyStart(String packageName);

    /**
     * "拦截提醒"关闭软件
     * @param packageName 软件包名
     */
    void notifyStop(String packageName);

    /**
     * 修改权限拦截状态
     * @param packageName 软件包名
     * @param mode 权限拦截状态
     */
    void setMode(String packageName, InterceptMode mode);

    /**
     * 当前软件是否支持权限拦截
     * @param packageName 软件包名
     */
    boolean isSupported(String packageName);
}
