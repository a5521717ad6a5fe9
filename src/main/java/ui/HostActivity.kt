package ui

/**
 * The same host activity as base.HostActivity.
 */
typealias HostActivity = base.HostActivity
