/*
 * Plain data holder that groups, under one manufacturer string, five lists of component entries:
 * autoStart, commonPerm, notification, lockClean and floatWindow. Each entry names a package,
 * class, action, category and path, plus optional key/value extras. Every field is public and
 * stays null until assigned, so callers must check for null before using it.
 */
package app.autostart.model;

import java.util.List;

class ModelInfo {

    public String manufacturer;
    public List<ComponentInfo> autoStart;
    public List<ComponentInfo> commonPerm;
    public List<ComponentInfo> notification;
    public List<ComponentInfo> lockClean;
    public List<ComponentInfo> floatWindow;

    @Override
    public String toString() {

        return "ModelInfo{" +
                "manufacturer='" + manufacturer + '\'' +
                ", autoStart=" + autoStart +
                ", commomPerm=" + commonPerm +
                ", notification=" + notification +
                ", lockClean=" + lockClean +
                ", floatWindow=" + floatWindow +
                '}';
    }

    public static class ComponentInfo {
        public String packageName;
        public String className;
        public String actionName;
        public String category;
        public String path;

        public ExtraInfo extra;
        public List<ExtraInfo> extras;

        @Override
        public String toString() {

            // Leaves out extra and extras, so two entries that differ only in their extras print
            // the same text.
            return "Info{" +
                    "packageName='" + packageName + '\'' +
                    ", clazzName='" + className + '\'' +
                    ", actionName='" + actionName + '\'' +
                    ", catagoty='" + category + '\'' +
                    ", setPath='" + path + '\'' +
                    '}';
        }

    }

    /**
     * One key/value pair, used alone as extra or as an element of extras.
     */
    public static class ExtraInfo {
        public String key;
        public String value;
    }

}
