/*
 * Collects edit choices as string sets while a photo is edited, then build turns them into an
 * export event whose reshape, beauty and adjust parts are JSON flag maps over fixed key lists.
 * Callers fill the sets through the public fields; clear empties every set but leaves faceDetected
 * and exportType as they are, and build does not read tempData or images.
 */
package com.telvivo.m2.analytics.amplitude.photo;

import java.util.HashSet;

import org.json.JSONObject;

public final class ExportLists {
    public final HashSet<String> tempData;
    public final  HashSet<String> filters;
    public final HashSet<String> adjusts;
    public final HashSet<String> images;
    public final HashSet<String> face;
    public final HashSet<String> reshape;
    public final HashSet<String> retouch;
    public String faceDetected;
    public String exportType;

    public ExportLists() {
        this.tempData = new HashSet<>();
        this.filters = new HashSet<>();
        this.adjusts = new HashSet<>();
        this.images = new HashSet<>();
        this.face = new HashSet<>();
        this.reshape = new HashSet<>();
        this.retouch = new HashSet<>();
        this.faceDetected = "empty";
        this.exportType = "Save";
    }

    public final export build() {
        export export = new export();
        export.setExportType(this.exportType);
        export.faceDetected = this.faceDetected;
        export.filters.addAll(this.filters);
        // Only keys in these arrays reach the JSON, each as 0 or 1; a set member that is not in
        // its array is dropped.
        String[] reshape = new String[]{"reshape", "refine", "resize", "restore"};
        String[] beauty = new String[]{"fw", "fj", "fc", "fs", "es", "ew", "eh", "ed", "ns", "nw", "nt", "ls", "lw", "tw"};
        String[] adjust = new String[]{"ex", "br", "co", "hi", "sh", "te", "ti", "sa", "cl"};
        setArray(this.reshape.isEmpty(), reshape, this.reshape, export.reshape);
        setArray(this.face.isEmpty(), beauty, this.face, export.beauty);
        setArray(this.adjusts.isEmpty(), adjust, this.adjusts, export.adjusts);
        export.retouch.addAll(this.retouch);
        return export;
    }

    public void clear() {
        this.tempData.clear();
        this.filters.clear();
        this.adjusts.clear();
        this.images.clear();
        this.face.clear();
        this.reshape.clear();
        this.retouch.clear();
    }

    /**
     * Example: values {"reshape","refine","resize","restore"} with list {"refine"} gives
     * {"reshape":0,"refine":1,"resize":0,"restore":0}; with an empty list, "empty": true is added
     * and all four are 0.
     */
    public final void setArray(boolean isEmpty, String[] values, HashSet<String> list, JSONObject object) {
        try {
            if (isEmpty) {
                object.put("empty", isEmpty);
            }
            int i = 0;
            for (int length = values.length; i < length; ++i) {
                String value = values[i];
                if (list.contains(value)) {
                    object.put(value, 1);
                } else {
                    object.put(value, 0);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
