package app.ads;

import app.crypto.MiscHelpers;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class SvgCache {

    /** Loaded svg resources */
    public static final HashMap<String, t3.g_2> cache = new HashMap<>();

    /**
     * Loads one of SVG images included in project assets.
     * @param assetName svg file name (without .svg suffix)
     * @return the parsed SVG image
     */
    public static t3.g_2 loadSvg(String assetName) {
        try {
            t3.g_2 doc = cache.get(assetName);
            if (doc == null) {
                AssetManager assetManager = MiscHelpers.appContext.getAssets();
                String svgPath = "svg/" + assetName + ".svg";
                t3.i_2 parser = new t3.i_2();
                InputStream stream = assetManager.open(svgPath);
                try {
                    doc = parser.h(stream);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException ignored) {}
                }
                cache.put(assetName, doc);
            }
            return doc;
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

}
