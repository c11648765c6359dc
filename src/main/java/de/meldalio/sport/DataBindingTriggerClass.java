/*
 * Empty class that exists only to carry the @BindingBuildInfo annotation.
 */
package de.meldalio.sport;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
