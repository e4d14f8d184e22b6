/*
 * Mutable data holder for one app entry; each getter returns what its setter stored, with no
 * validation. The accessor names differ from the field names: for example, getDesc reads
 * description and getPackageName reads packname.
 */
package com.alretra.book.list;

public class AppInfo {

    private int id;
    private String name;
    private String description;
    private String logourl;
    private String packname;
    private String classname;
    private String apkurl;

    /**
     * Leaves every String field null and id 0 until the setters run.
     */
    public AppInfo() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return description;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    public String getLogoUrl() {
        return logourl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logourl = logoUrl;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packageName) {
        this.packname = packageName;
    }

    public String getClassName() {
        return classname;
    }

    public void setClassName(String className) {
        this.classname = className;
    }

    public String getApkUrl() {
        return apkurl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkurl = apkUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
