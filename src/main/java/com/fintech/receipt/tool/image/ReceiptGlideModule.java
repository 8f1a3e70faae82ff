package com.fintech.receipt.tool.image;

import android.content.Context;

import java.io.InputStream;

import unnamed.HttpEngine;
import unnamed.ImageModule;
import unnamed.ImageService;
import unnamed.ImageUrl;
import unnamed.LoaderRegistry;
import unnamed.NetworkClient;
import unnamed.UrlStreamLoader;

/**
 * Registers a loader that fetches URL images through the app's shared network client.
 */
public class ReceiptGlideModule extends ImageModule {

    @Override
    public void registerComponents(Context context, ImageService builder, LoaderRegistry glide) {
        // Image fetches go through the app-wide NetworkClient's engine instead of creating a
        // separate one.
        HttpEngine client = NetworkClient.getInstance().getClient();
        // Registers this loader for ImageUrl to InputStream loads, built on that shared engine.
        glide.replace(ImageUrl.class, InputStream.class, new UrlStreamLoader.Factory(client));
    }
}
