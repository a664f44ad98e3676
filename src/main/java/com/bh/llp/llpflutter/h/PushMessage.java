/*
 * Mutable holder for the fields of one push message: target code and URL, title, display and
 * access flags, link id and name, extra JSON, class name, push type and display type. Every field
 * is a String set only through its own setter, with no validation, defaults or getters, so any
 * field never set stays null.
 */
package com.bh.llp.llpflutter.h;

public class PushMessage {

    private String code;
    private String url;
    private String title;
    /**
     * This and the other yes/no-style fields (isAuthen, needRealName, isShare, isShowRtBtn) are
     * plain strings, so whatever reads them decides how their text maps to true or false.
     */
    private String isShowTitle;
    private String isAuthen;
    private String funDomain;
    private String template;
    private String category;
    private String needRealName;
    private String isShare;
    private String isShowRtBtn;
    private String linkId;
    private String linkName;
    /**
     * Kept as raw text exactly as set; nothing here parses or checks it.
     */
    private String extraJson;
    private String className;
    private String pushType;
    private String displayType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsShowTitle(String isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public void setIsAuthen(String isAuthen) {
        this.isAuthen = isAuthen;
    }

    public void setFunDomain(String funDomain) {
        this.funDomain = funDomain;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNeedRealName(String needRealName) {
        this.needRealName = needRealName;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsShowRtBtn(String isShowRtBtn) {
        this.isShowRtBtn = isShowRtBtn;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
}
