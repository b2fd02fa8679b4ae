package com.alvolio.music.base;

/**
 * Base of the screens that host question fragments: each must wire them itself.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected abstract void setFunctionsForFragment(BaseTestingFragment fragment, int index);
}
