// Stand-in for the Jzvd media kernel (the engine a JzvdView plays with): named in setUp only.
package com.jiechao.kernel;

public class MediaKernel {
}
