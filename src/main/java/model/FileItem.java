package model;

import bean.KeyValueItem;

/** A PDF found on the device: shown as name (key) over its folder (value), opened by its path. */
public class FileItem extends KeyValueItem {
    private final String path;

    public FileItem(String name, String parentPath, String path) {
        super(name, parentPath);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
