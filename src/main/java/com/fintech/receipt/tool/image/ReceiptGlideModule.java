package com.fintech.receipt.tool.image;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.Call;
import unnamed.NetworkClient;

/**
 * Registers a loader that fetches URL images through the app's shared network client.
 */
public class ReceiptGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide builder, Registry glide) {
        // Image fetches go through the app-wide NetworkClient's engine instead of creating a
        // separate one.
        Call.Factory client = NetworkClient.getInstance().getClient();
        // Registers this loader for GlideUrl to InputStream loads, built on that shared engine.
        glide.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
