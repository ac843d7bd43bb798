/*
 * Stores one menu's display settings as raw strings, with no parsing or validation when they are
 * set. Plain getters and setters reach the named fields. The alias getters at the end read those
 * same fields under the names the display code asks for, so one stored value often answers to two
 * or three getters and a single setter changes all of them. The size helpers parse numeric
 * settings later with Integer.parseInt or Float.parseFloat, which throw on null or non-numeric
 * text, so those fields must hold numbers before any size is computed.
 */
package com.tordebex.pojo;

import java.io.Serializable;

public class MenuConfig implements Serializable {

    /**
     * The size helpers parse this as a float multiplier of the per-column drawer width, e.g. a 300
     * px drawer over 3 columns with "0.9" gives round(100 * 0.9) = 90.
     */
    private String phoneNumber;
    private String emailAddress;
    private String backgroundColor;
    private String logoUrl;
    private String menuTitle;
    private String fontFamily;
    /**
     * Also what getBackgroundColor returns, so the menu background colour has to be stored with
     * setTextColor.
     */
    private String textColor;
    private String iconColor;
    /**
     * Returned by getLabelCaseMode, getGroupTextCase and getUppercase as well as getHeaderHeight.
     */
    private String headerHeight;
    private String footerColor;
    private String dividerColor;
    private String hoverColor;
    /**
     * Parsed as a float width multiplier by computeDrawerWidth and computeWidthByRows, e.g. "0.5"
     * on a 300 px drawer gives 150 in MenuSizeHelper.computeDrawerWidth; getSizeRatio returns the
     * same text.
     */
    private String selectedColor;
    private String titleSize;
    private String subtitleSize;
    private String itemSpacing;
    private String shadowColor;
    private String borderWidth;
    private String paddingTop;
    private String paddingBottom;
    private String marginStart;
    private String marginEnd;
    private String cornerRadius;
    private String columnCount;
    private String alignment;
    private String sortOrder;
    /**
     * Parsed as an int column count by the size helpers and used as the lower bound in
     * getColumnsFor; "0" makes the integer division in MenuSizeCalculator.getScaledWidth throw
     * ArithmeticException.
     */
    private String visibility;
    /**
     * Parsed as a percentage by percentOfHeight, e.g. "50" on a scaled width of 90 gives 45.
     */
    private String opacity;

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(String titleSize) {
        this.titleSize = titleSize;
    }

    public String getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(String subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public String getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(String itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public String getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(String columnCount) {
        this.columnCount = columnCount;
    }

    public String getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(String headerHeight) {
        this.headerHeight = headerHeight;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getFooterColor() {
        return footerColor;
    }

    public void setFooterColor(String footerColor) {
        this.footerColor = footerColor;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    public String getHoverColor() {
        return hoverColor;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setHoverColor(String hoverColor) {
        this.hoverColor = hoverColor;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getMarginStart() {
        return marginStart;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public String getMarginEnd() {
        return marginEnd;
    }

    public void setMarginStart(String marginStart) {
        this.marginStart = marginStart;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setPaddingBottom(String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setMarginEnd(String marginEnd) {
        this.marginEnd = marginEnd;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /*
     * The adapters and MenuView read the <homeMenu> tags under these names; each returns the
     * field the parser stores that tag in (tag named on the right).
     */
    public String getMenuType() { return menuTitle; }                 // menu_type
    /**
     * Same field as getFontFamily, so setFontFamily supplies this value.
     */
    public String getMenuStyle() { return fontFamily; }               // menu_dialog
    /**
     * Same field as getSortOrder.
     */
    public String getSquareStyle() { return sortOrder; }              // subrow_scroll
    /**
     * Reads textColor, not the backgroundColor field, so setBackgroundColor does not change what
     * this returns.
     */
    public String getBackgroundColor() { return textColor; }          // menu_bg_color
    /**
     * Shares footerColor with getFooterColor, and the next line shares dividerColor with
     * getDividerColor.
     */
    public String getBackgroundImageUrl() { return footerColor; }     // menu_picURL
    public String getBackgroundImageId() { return dividerColor; }     // menu_picURL_ts
    /**
     * This and getLineColor both read hoverColor, as does getHoverColor, so setHoverColor changes
     * all three.
     */
    public String getSeparatorColor() { return hoverColor; }          // row_separator_color
    public String getLineColor() { return hoverColor; }               // row_separator_color
    /**
     * Both this and getLineHeight return the iconColor text set by setIconColor.
     */
    public String getCellPercent() { return iconColor; }              // menu_offset
    public String getLineHeight() { return iconColor; }               // menu_offset
    /**
     * Same value as getSelectedColor, the multiplier the width methods parse.
     */
    public String getSizeRatio() { return selectedColor; }            // cell_ratio
    /**
     * Both font-name getters here read titleSize, set through setTitleSize.
     */
    public String getFontName() { return titleSize; }                 // cell_font
    public String getHeaderFontName() { return titleSize; }           // cell_font
    /**
     * Both read subtitleSize, set through setSubtitleSize.
     */
    public String getLabelColor() { return subtitleSize; }            // cell_font_color
    public String getGroupTextColor() { return subtitleSize; }        // cell_font_color
    /**
     * These three read itemSpacing, set through setItemSpacing.
     */
    public String getLabelSize() { return itemSpacing; }              // cell_font_size
    public String getGroupTextSize() { return itemSpacing; }          // cell_font_size
    public String getTextSize() { return itemSpacing; }               // cell_font_size
    public String getLabelCaseMode() { return headerHeight; }         // menu_font_uppercase
    public String getGroupTextCase() { return headerHeight; }         // menu_font_uppercase
    public String getUppercase() { return headerHeight; }             // menu_font_uppercase
    /**
     * Both read borderWidth, which getBorderWidth also returns; the pairs that follow likewise
     * share paddingTop, paddingBottom, marginStart and marginEnd with their plain getters.
     */
    public String getChildBackground() { return borderWidth; }        // subrow_bg_color
    public String getPopupColor() { return borderWidth; }             // subrow_bg_color
    public String getChildAlpha() { return paddingTop; }              // subrow_bg_alpha
    public String getPopupAlpha() { return paddingTop; }              // subrow_bg_alpha
    public String getChildTextColor() { return paddingBottom; }       // subrow_font_color
    public String getItemTextColor() { return paddingBottom; }        // subrow_font_color
    public String getChildFontName() { return marginStart; }          // subrow_font
    public String getItemFontName() { return marginStart; }           // subrow_font
    public String getChildTextSize() { return marginEnd; }            // subrow_font_size
    public String getItemTextSize() { return marginEnd; }             // subrow_font_size
    /**
     * All three read alignment, the same text getAlignment returns.
     */
    public String getChildUppercase() { return alignment; }           // subrow_font_uppercase
    public String getChildTextCase() { return alignment; }            // subrow_font_uppercase
    public String getItemCaseMode() { return alignment; }             // subrow_font_uppercase

}
