/*
 * Connects SearchProductActivity's bound view fields to the views in its layout and later releases
 * them. A constructor looks up each field's view by id, and unbind clears the same fields exactly
 * once.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // Without an explicit source view, the window's decor view is searched. The activity's layout
    // must therefore be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist. The quoted field name appears in
    // the error raised when it does not.
    target.goodsRecycleView = Utils.findRequiredViewAsType(source, R.id.mycummunity_rv, "field 'goodsRecycleView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'etKeyWord'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_same_city, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.goodsRecycleView = null;
    target.mTvTitle = null;
    target.etKeyWord = null;
    target.mTvSearch = null;
    target.customRefreshLayout = null;
  }
}
