package com.lanviren.taxi.android.presentation.view;

import binding.SelectorBinder;

import kotlin.jvm.functions.Function0;

/**
 * Makes the documents form's selector, which asks where a photo comes from.
 */
public final class DocumentTypeSelectorFactory implements Function0<SelectorBinder> {

    public static final DocumentTypeSelectorFactory INSTANCE = new DocumentTypeSelectorFactory();

    private DocumentTypeSelectorFactory() {
    }

    @Override
    public SelectorBinder invoke() {
        return new SelectorBinder();
    }
}
