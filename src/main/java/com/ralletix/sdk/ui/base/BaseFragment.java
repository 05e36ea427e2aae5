package com.ralletix.sdk.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.ralletix.sdk.interfaces.ShowFragmentCallBack;

/**
 * Inflates the layout through data binding and binds the view model to it. BaseActivity creates
 * subclasses by reflection, so each needs a public no-arg constructor, and hands them the
 * navigation callback and their data before they are added.
 */
public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel<?>> extends Fragment {

    protected T mBinding;
    protected V mViewModel;
    private BaseActivity<?, ?> mActivity;
    private ShowFragmentCallBack callback;
    private Object data;

    public BaseFragment() {
        super();
    }

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract V getViewModel();

    /**
     * Runs once the view exists and the view model is bound; subclasses fill their views here.
     */
    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity<?, ?>) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewModel also points the view model's navigator at this fragment.
        mViewModel = getViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here rather than in onCreateView: the privacy-policy text is built through
        // requireView(), which only works once onCreateView has returned the view.
        mBinding.setVariable(getBindingVariable(), mViewModel);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mBinding.executePendingBindings();
        initViews();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    public BaseActivity<?, ?> getBaseActivity() {
        return mActivity;
    }

    public ShowFragmentCallBack getCallback() {
        return callback;
    }

    public void setCallback(ShowFragmentCallBack callback) {
        this.callback = callback;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void handleError(Throwable throwable) {
        getBaseActivity().handleError(throwable);
    }
}
