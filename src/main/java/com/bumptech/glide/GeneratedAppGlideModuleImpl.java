/*
 * Forwards Glide's setup hooks to one ReceiptGlideModule, so options, registered components and
 * the manifest-parsing choice all come from that module. No module classes are excluded, and
 * request managers come from the factory returned below.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.fintech.receipt.tool.image.ReceiptGlideModule;

import java.util.Collections;
import java.util.Set;

import unnamed.ImageRequestManager;

/**
 * The class Glide's annotation processor would generate for ReceiptGlideModule (no processor runs in
 * this build): Glide loads it by this name, and its factory makes every RequestManager an
 * ImageRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object, and every hook below calls this same instance, so any state
     * it keeps is shared between them.
     */
    private final ReceiptGlideModule appGlideModule = new ReceiptGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no other module classes.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                // Each call builds a new ImageRequestManager with the lifecycle and tree node that
                // Glide passes in.
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
