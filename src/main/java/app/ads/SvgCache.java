package app.ads;

import app.crypto.MiscHelpers;

import android.content.res.AssetManager;

import com.caverock.androidsvg.SVG;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class SvgCache {

    /** Loaded svg resources */
    public static final HashMap<String, SVG> cache = new HashMap<>();

    /**
     * Loads one of SVG images included in project assets.
     * @param assetName svg file name (without .svg suffix)
     * @return the parsed SVG image
     */
    public static SVG loadSvg(String assetName) {
        try {
            SVG doc = cache.get(assetName);
            if (doc == null) {
                AssetManager assetManager = MiscHelpers.appContext.getAssets();
                String svgPath = "svg/" + assetName + ".svg";
                InputStream stream = assetManager.open(svgPath);
                try {
                    doc = SVG.getFromInputStream(stream);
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
