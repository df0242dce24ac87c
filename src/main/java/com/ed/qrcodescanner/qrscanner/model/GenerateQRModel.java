/*
 * A plain holder for one generate tile, filled through the four-argument constructor. The
 * no-argument constructor leaves icon and color at 0 and name and qrMode null.
 */
package com.ed.qrcodescanner.qrscanner.model;

import com.google.zxing.client.result.ParsedResultType;

/**
 * One QR type: its icon and colour resources, its label and the parsed type it stands for.
 */
public class GenerateQRModel {
    public int icon;
    public int color;
    /**
     * GenerateActivity.screenFor matches this label as an exact string, so changing it changes
     * which screen opens.
     */
    public String name;
    public ParsedResultType qrMode;

    public GenerateQRModel() {
    }

    public GenerateQRModel(int icon, int color, String name, ParsedResultType qrMode) {
        this.icon = icon;
        this.color = color;
        this.name = name;
        this.qrMode = qrMode;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public ParsedResultType getQrMode() {
        return qrMode;
    }
}
