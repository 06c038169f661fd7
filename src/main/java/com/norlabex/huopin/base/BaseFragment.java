/*
 * Base fragment that inflates the layout a subclass names, binds ButterKnife views to it, and then
 * calls the subclass's init once the view exists. The title-bar helpers reach into the host
 * activity, so they assume that activity is a BaseActivity. bindView finds children of the
 * inflated root.
 */
package com.norlabex.huopin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 描述：Fragment基类
 */
public abstract class BaseFragment extends Fragment{

    protected LayoutInflater mInflater;
    protected Bundle savedInstanceState;

    public View mView;
    public Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the title helpers, which cast it to BaseActivity; it is null before the
        // fragment is attached.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        this.savedInstanceState = savedInstanceState;

        // Inflated with no parent, so the root's XML layout params are not applied against the
        // container.
        mView=mInflater.inflate(getLayoutId(),null);
        // Binding happens before the view is returned, so annotated fields are ready when init
        // runs in onViewCreated.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set mView, so subclasses may call bindView from init.
        init();
    }


    /**
     * Fragment的layout的id
     */
    protected abstract int getLayoutId();

    /**
     * 在 onViewCreated 中调用
     */
    protected abstract void init();


    public void setTitleBarVisible(boolean visible){
        ((BaseActivity)mContext).titleBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setTitle(CharSequence title){
        ((BaseActivity)mContext).tvTitle.setText(title);
    }

    protected void setTitle(@StringRes int titleId){
        ((BaseActivity)mContext).tvTitle.setText(titleId);
    }

    public void setRightText(CharSequence rightText){
        ((BaseActivity)mContext).tvTitleRight.setText(rightText);
    }

    protected void setRightText(@StringRes int rightTextId){
        ((BaseActivity)mContext).tvTitleRight.setText(rightTextId);
    }


    /**
     * Valid only after onCreateView has assigned mView; the found view is cast to whatever type
     * the caller expects.
     */
    public <T extends View> T bindView(@IdRes int resId){
        return mView.findViewById(resId);
    }

    public <T extends View> T bindView(@IdRes int resId, View.OnClickListener listener){
        T view = mView.findViewById(resId);
        view.setOnClickListener(listener);
        return view;
    }

}
