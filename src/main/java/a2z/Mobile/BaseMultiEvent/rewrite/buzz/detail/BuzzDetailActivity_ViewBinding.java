/*
 * Wires the layout's views into BuzzDetailActivity's annotated fields and later clears them. The
 * constructor looks up each view by id in the given root view and assigns it to the matching
 * field. unbind reverses this and can be called only once per binding.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.buzz.detail;

import a2z.Mobile.Event4208.R;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuzzDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private BuzzDetailActivity target;

    public BuzzDetailActivity_ViewBinding(BuzzDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to be of the given class; the quoted
        // field name is used in the failure message, so construction stops at the first view the
        // layout lacks.
        target.itemTitle =
                Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'",
                        TextView.class);
        target.itemSubtitle =
                Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubtitle'",
                        TextView.class);
        target.expandedTitlebar =
                Utils.findRequiredViewAsType(source, R.id.expanded_titlebar, "field 'expandedTitlebar'",
                        LinearLayout.class);
        target.appbar =
                Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'",
                        AppBarLayout.class);
        target.buzzMessage =
                Utils.findRequiredViewAsType(source, R.id.buzz_message, "field 'buzzMessage'",
                        TextView.class);
        target.itemBuzzText =
                Utils.findRequiredViewAsType(source, R.id.item_buzz_text, "field 'itemBuzzText'",
                        CardView.class);
        target.nestedScroll =
                Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'",
                        NestedScrollView.class);
        target.toolbar =
                Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                        Toolbar.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content,
                "field 'mainContent'", CoordinatorLayout.class);
    }

    @Override public void unbind() {
        // The target is taken into a local and the field nulled first, so a second call finds null
        // and throws.
        BuzzDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer refers to its views after unbinding.
        target.itemTitle = null;
        target.itemSubtitle = null;
        target.expandedTitlebar = null;
        target.appbar = null;
        target.buzzMessage = null;
        target.itemBuzzText = null;
        target.nestedScroll = null;
        target.toolbar = null;
        target.mainContent = null;
    }
}
