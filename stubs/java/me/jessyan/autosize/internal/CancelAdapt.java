// Stand-in for AndroidAutoSize's CancelAdapt: marker for activities that keep the system density (no screen adaptation).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
