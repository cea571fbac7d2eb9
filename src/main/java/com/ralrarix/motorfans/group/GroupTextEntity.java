/*
 * Holds editable text wrapped in a fixed marker. With rule "#" and text "bike", getShowText
 * returns "#bike#".
 */
package com.ralrarix.motorfans.group;

public class GroupTextEntity {

    public String rule = "#";//编辑框中显示字符串，固定

    public String text;//实际可编辑的字符串

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRule() {
        return rule;
    }

    public String getShowText() {
        return rule + text + rule;
    }
}
