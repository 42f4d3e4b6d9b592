/*
 * A standard thread pool whose worker threads come from FaceDetectThreadFactory; pool sizes,
 * keep-alive and queue pass straight to ThreadPoolExecutor.
 */
package com.telvivo.m2.mt;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomFaceThreadPoolExecutor extends ThreadPoolExecutor {
    public CustomFaceThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue
    ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        // Set after super because the five-argument constructor installs the default factory; no
        // worker thread exists yet, so every thread uses this factory.
        setThreadFactory(new FaceDetectThreadFactory());
    }
}
