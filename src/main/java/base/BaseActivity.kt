package base

/**
 * The Kotlin screens' name for app.base.BaseActivity.
 */
typealias BaseActivity<T> = app.base.BaseActivity<T>
