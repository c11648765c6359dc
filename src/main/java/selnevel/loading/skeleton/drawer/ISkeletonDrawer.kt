/*
 * Contract for drawers: gives access to the underlying SkeletonDrawer and stops loading.
 */
package selnevel.loading.skeleton.drawer

internal interface ISkeletonDrawer {

    fun getSkeletonDrawer(): SkeletonDrawer

    fun stopLoading()
}
