package app.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.CoinMeta;
import com.belrolin.brain.model.game.PyramidMeta;
import com.belrolin.brain.model.game.ShapeGridMeta;
import com.belrolin.core.android.AspectRatioButton;
import com.caverock.androidsvg.SVG;

import java.util.Collections;
import java.util.List;

import app.ads.SvgCache;
import app.flip.CardAnimations;
import app.flip.CardUtils;
import app.flip.FlipCardView;
import app.model.ButtonSpec;
import app.shapes.ShapeView;
import app.ui.ViewUtils;
import ch.belrolin.brain.android.R;
import h3.CoinView;
import h3.ColorGridView;
import h3.DividerView;
import h3.HeaviestRoundView;
import h3.PyramidBarChart;
import h3.PyramidTriangleView;
import h3.ShapeGridView;
import h3.WrongAnswerButton;

/**
 * Builds the card of one ViewMeta: a FlipCardView whose two faces are drawn from the meta's
 * attributes for each side, by the side's "type_*".
 */
public final class CellViewFactory {

    /**
     * The card is tagged with the meta's id, which the controllers read as its view id. It takes
     * touches only when the meta is enabled and clickable.
     */
    public static FlipCardView create(FragmentActivity activity, Game game, ViewMeta meta, View.OnTouchListener listener) {
        // Buttons are as high as the round's ratio of their width asks, square without one.
        double ratio = game.currentRound().ratio == 0 ? 1.0 : game.currentRound().ratio;
        View back = createFace(activity, meta, "side_back", ratio);
        View front = createFace(activity, meta, "side_front", ratio);
        FlipCardView card = new FlipCardView(activity, meta, back, front);
        card.setTag(meta.id);
        card.setEnabled(meta.enabled && meta.clickable);
        if (!meta.visible) {
            card.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            card.setOnTouchListener(listener);
        }
        return card;
    }

    /**
     * One face. A side without a type is an empty face, as the back of most cards is.
     */
    public static View createFace(FragmentActivity activity, ViewMeta meta, String side, double ratio) {
        String type = meta.getStringAttribute(side, "attribute_type");
        Object custom = meta.getCustomAttribute(side);
        View face;
        switch (type == null ? "type_button_empty" : type) {
            case "type_button_coin":
                face = new CoinView(activity, (CoinMeta) custom);
                break;
            case "type_button_block":
            case "type_view_block":
                ColorGridView grid = new ColorGridView(activity, (int[]) custom);
                grid.setBlockOnColor(meta.getStringAttribute(side, "attribute_block_on_color"));
                grid.setBlockOffColor(meta.getStringAttribute(side, "attribute_block_off_color"));
                face = grid;
                break;
            case "type_button_shape":
            case "type_view_shape":
                face = new ShapeView(activity, Collections.singletonList((ButtonSpec) custom));
                break;
            case "type_button_shape_stack":
                face = new ShapeView(activity, (List<ButtonSpec>) custom);
                break;
            case "type_button_shape_grid":
            case "type_view_shape_grid":
                face = new ShapeGridView(activity, (ShapeGridMeta) custom);
                break;
            case "type_button_pyramid_top":
                face = new PyramidTriangleView(activity, (PyramidMeta) custom);
                break;
            case "type_view_pyramid_side":
                face = new PyramidBarChart(activity, (PyramidMeta) custom);
                break;
            case "type_view_heaviest":
                HeaviestRoundView scales = new HeaviestRoundView(activity);
                // Two scales a row: one row is half as high as wide, two rows a little higher.
                scales.setAspectRatio(scales.round.questionScale);
                face = scales;
                break;
            case "type_view_separator":
                face = new DividerView(activity, meta.getStringAttribute(side, "type"));
                break;
            case "type_button_invalid_input":
                face = new WrongAnswerButton(activity);
                break;
            case "type_button_image":
            case "type_view_image":
                ImageFace image = new ImageFace(activity, SvgCache.loadSvg(meta.getStringAttribute(side, "attribute_image")));
                image.scale = meta.getIntAttribute(100, side, "attribute_image_width") / 100f;
                image.mirrored = meta.getBooleanAttribute(side, "attribute_flip_x");
                image.rotation = meta.getIntAttribute(0, side, "attribute_rotation");
                image.setAspectRatio(type.startsWith("type_view") ? 1.0 : ratio);
                face = image;
                break;
            default:
                // Text and empty cells; a text view, and a side without a type, take the height
                // their text needs.
                AspectRatioButton button = new AspectRatioButton(activity);
                button.setAspectRatio(type == null || type.startsWith("type_view") ? 0 : ratio);
                face = button;
                break;
        }
        if (face instanceof TextView) {
            styleText((TextView) face, meta, side);
        }
        if (!(face instanceof WrongAnswerButton)) {
            styleBackground(face, meta, side, type);
        }
        int duration = meta.getIntAttribute(0, side, "attribute_rotation_animation_duration");
        if (duration > 0) {
            boolean clockwise = "value_rotation_movement_clockwise".equals(meta.getStringAttribute(side, "attribute_rotation_animation_movement"));
            CardAnimations.rotate(face, clockwise ? 360 : -360, duration, Animation.INFINITE);
        }
        return face;
    }

    /**
     * The side's text in its colour, style and size: white on a coloured face, else black; "large"
     * or fitted to the face.
     */
    public static void styleText(TextView view, ViewMeta meta, String side) {
        view.setText(meta.getStringAttribute(side, "attribute_text"));
        view.setAllCaps(false);
        view.setStateListAnimator(null);
        view.setGravity(meta.gravity != 0 ? meta.gravity : Gravity.CENTER);
        String color = meta.getStringAttribute(side, "attribute_text_color");
        if (color == null) {
            boolean coloured = meta.getStringAttribute(side, "attribute_background_color") != null
                    || meta.getStringAttribute(side, "attribute_color") != null;
            color = coloured ? "#FFFFFF" : "#000000";
        }
        view.setTextColor(CardUtils.parseColor(color));
        String style = meta.getStringAttribute(side, "attribute_text_style");
        int typeface = "bold".equals(style) ? Typeface.BOLD : "italic".equals(style) ? Typeface.ITALIC
                : "bold_italic".equals(style) ? Typeface.BOLD_ITALIC : Typeface.NORMAL;
        view.setTypeface(Typeface.DEFAULT, typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, "large".equals(meta.getStringAttribute(side, "attribute_text_size")) ? 32 : 20);
        if (meta.getBooleanAttribute(side, "attribute_auto_size") || meta.getBooleanAttribute(side, "attribute_fit_width")
                || meta.getBooleanAttribute(side, "attribute_fit_height")) {
            view.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        if (meta.getBooleanAttribute(side, "attribute_shadow")) {
            view.setShadowLayer(4, 2, 2, Color.GRAY);
        }
        int padding = meta.getBooleanAttribute(side, "attribute_padding") ? ViewUtils.dpToPx(8) : 0;
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * The side's background colour, else its own colour, with its border when the meta is bordered.
     * Without either the front takes the highlight colour and the back the hint colour, the colour
     * of its "?"; a button without any is white, a view or a side without a type clear.
     */
    public static void styleBackground(View face, ViewMeta meta, String side, String type) {
        String color = meta.getStringAttribute(side, "attribute_background_color");
        if (color == null) {
            color = meta.getStringAttribute(side, "attribute_color");
        }
        if (color == null) {
            color = meta.getStringAttribute("side_front", "side_front".equals(side) ? "attribute_highlight_color" : "attribute_hint_color");
        }
        if (color == null) {
            color = type == null || type.startsWith("type_view") ? "value_color_transparent" : "#FFFFFF";
        }
        String border = meta.bordered ? meta.getStringAttribute(side, "attribute_border_color") : null;
        int borderWidth = border == null ? 0 : ViewUtils.resourceDimenToPx(R.dimen.button_border_width);
        CardUtils.styleBorder(face, CardUtils.parseColor(color), CardUtils.parseColor(border == null ? color : border), borderWidth);
    }

    /**
     * A face showing an SVG image centred on its background, at scale of the face's size, turned
     * by rotation degrees and mirrored when asked.
     */
    public static final class ImageFace extends AspectRatioButton {
        public final SVG svg;
        public float scale = 1f;
        public boolean mirrored;
        public int rotation;

        public ImageFace(FragmentActivity activity, SVG svg) {
            super(activity);
            this.svg = svg;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float half = Math.min(getWidth(), getHeight()) * scale / 2f;
            canvas.save();
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            canvas.rotate(rotation);
            if (mirrored) {
                canvas.scale(-1f, 1f);
            }
            svg.renderToCanvas(canvas, new RectF(-half, -half, half, half));
            canvas.restore();
        }
    }
}
