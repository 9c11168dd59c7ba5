package com.elvavan.cnmeach.newpack.image.util;

/**
 * The image code's AsyncTask: the platform's, under this package's name.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
