/*
 * Holds the outcome of one permission request in three final fields. equals and hashCode both
 * cover the name and the two flags, so two results are equal only when all three match, and
 * hashCode combines them with the usual multiply-by-31 scheme. name must be non-null, because both
 * of those methods call methods on it.
 */
package unnamed;

/**
 * 授权请求结果
 */
public class Permission {

    /**
     * 权限名
     */
    public final String name;

    /**
     * 是否允许授权
     */
    public final boolean granted;

    /**
     * 是否需要显示理由
     */
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * 授权结果构造函数
     * @param name 权限名
     * @param granted 是否有权限
     * @param shouldShowRequestPermissionRationale 是否需要显示理由
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        // The values are stored as given, with no checks.
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * @return true，对象相等
     */
    @Override
    public boolean equals(Object o) {
        // 相同则返回true
        if (this == o) return true;
        // 该类为空对象，或者不为Permission时，返回false
        if (o == null || Permission.class != o.getClass()) return false;
        // 强转为Permission对象
        Permission that = (Permission) o;
        // 是否授权不同则返回false
        if (granted != that.granted) return false;
        // 是否需要显示理由不同则返回false
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // 如果权限名相等，则返回true
        return name.equals(that.name);
    }

    /**
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        // 权限哈希值
        int result = name.hashCode();
        // 是否授权
        result = 31 * result + (granted ? 1 : 0);
        // 是否需要显示理由
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        // 返回结果
        return result;
    }

    /**
     *
     * @return permission logs
     */
    @Override
    public String toString() {
        //返回授权对象，权限、是否有权限、是否需要显示理由
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
