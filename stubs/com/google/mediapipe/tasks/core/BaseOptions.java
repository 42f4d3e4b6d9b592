// Stand-in for MediaPipe Tasks' BaseOptions (not served): the model asset path and the delegate of a task.
package com.google.mediapipe.tasks.core;

public class BaseOptions {
    private final String modelAssetPath;
    private final Delegate delegate;

    private BaseOptions(String modelAssetPath, Delegate delegate) {
        this.modelAssetPath = modelAssetPath;
        this.delegate = delegate;
    }

    public String modelAssetPath() {
        return modelAssetPath;
    }

    public Delegate delegate() {
        return delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String modelAssetPath;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String modelAssetPath) {
            this.modelAssetPath = modelAssetPath;
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * This stub builds even when no model asset path was set; MediaPipe's build throws when no
         * model asset is given.
         */
        public BaseOptions build() {
            return new BaseOptions(modelAssetPath, delegate);
        }
    }
}
