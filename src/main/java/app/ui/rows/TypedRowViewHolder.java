/*
 * Binds a family of rows built from icon, title, subtitle and text, chosen by the item type's
 * ordinal from 13 to 18. The constructor looks up only the views its type uses, and bind fills the
 * same set. The holder must be bound with items of the type it was created for, or a view that was
 * never looked up stays null and binding fails. Other ordinals bind only the base alpha, tag and
 * clickability.
 */
package app.ui.rows;

import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

public final class TypedRowViewHolder extends ScreenItemViewHolder {
    public TypedRowViewHolder(View view, AppScreenItem.Type type, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        // 13 is icon and text; 14 is icon and title; 15 is icon, title, subtitle and text; 16 is
        // icon, title and text; 17 is text; 18 is title and text.
        switch (type.ordinal()) {
            case 13:
                findIconView();
                findTextView();
                return;
            case 14:
                findIconView();
                findTitleView();
                return;
            case 15:
                findIconView();
                findTitleView();
                this.subtitle = (TextView) view.findViewById(R.id.textRowSubtitle);
                findTextView();
                return;
            case 16:
                findIconView();
                findTitleView();
                findTextView();
                return;
            case 17:
                findTextView();
                return;
            case 18:
                findTitleView();
                findTextView();
                return;
            default:
                return;
        }
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        switch (appScreenItem.type.ordinal()) {
            case 13:
                bindIcon(appScreenItem);
                bindText(appScreenItem);
                return;
            case 14:
                bindIcon(appScreenItem);
                bindTitle(appScreenItem);
                return;
            case 15:
                bindIcon(appScreenItem);
                bindTitle(appScreenItem);
                String str = appScreenItem.subtitle;
                // A missing subtitle throws only after the icon and title have been written, and
                // the text then keeps its earlier value.
                if (str != null) {
                    this.subtitle.setText(str);
                    bindText(appScreenItem);
                    return;
                }
                throw new RuntimeException("Subtitle is not set for item: " + appScreenItem.tag);
            case 16:
                bindIcon(appScreenItem);
                bindTitle(appScreenItem);
                bindText(appScreenItem);
                return;
            case 17:
                bindText(appScreenItem);
                return;
            case 18:
                bindTitle(appScreenItem);
                bindText(appScreenItem);
                return;
            default:
                return;
        }
    }
}
