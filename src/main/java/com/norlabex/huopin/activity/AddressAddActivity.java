/*
 * Shows a form screen for adding an address, with a title bar whose right-hand text carries a save
 * label and whose title text closes the screen when tapped. The base activity inflates the layout
 * returned by layoutId and then calls initView, so the bound views are ready when their texts and
 * listeners are set.
 */
package com.norlabex.huopin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;

import org.jetbrains.annotations.Nullable;

public class AddressAddActivity extends BaseActivity {

    @BindView(R.id.tvTitleRight)
    TextView mTvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @Override
    public int layoutId() {
        return R.layout.activity_address_add;

    }

    /**
     * Runs once the views are bound. It sets the texts, the save label on the right and the page
     * title, and their listeners.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvRight.setText(getString(R.string.save));
        mTvTitle.setText(getString(R.string.add_get_address));
        // Must run after the views are bound, since it dereferences both title-bar fields.
        initListener();
    }

    private void initListener() {
        // The right-hand text is made visible only here, so the save label appears once initView
        // has run.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title ends this activity and returns to the screen below it in the
                // back stack.
                finish();
            }
        });
    }

}
