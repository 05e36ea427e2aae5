package com.ralletix.sdk.utils;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for a single view model class. The supplier builds the instance when the provider has
 * none stored yet.
 */
public class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {

    private final Class<T> viewModelClass;
    private final Supplier<T> supplier;

    public ViewModelFactory(Class<T> viewModelClass, Supplier<T> supplier) {
        this.viewModelClass = viewModelClass;
        this.supplier = supplier;
    }

    /**
     * Throws IllegalArgumentException when modelClass is not the class this factory was made for
     * (or one of its supertypes).
     */
    @NonNull
    @Override
    public <VM extends ViewModel> VM create(@NonNull Class<VM> modelClass) {
        if (modelClass.isAssignableFrom(viewModelClass)) {
            return modelClass.cast(supplier.get());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
