/*
 * Queues image uploads and runs them on a fixed thread pool, while subclasses do the transfer
 * itself in startUpload. Each uploadImager call wraps a path in a task, and addTask stores it in a
 * shared list and signals a dedicated looper thread. That thread's handler takes one task per
 * signal, in FIFO or LIFO order, hands it to the pool and then takes a pool permit, so it stalls
 * once permits run out. A finished upload returns its permit and, on success, posts the path to a
 * handler on the caller's looper, which may drop the first child of the parent layout.
 */
package com.huawei.it.xinsheng.app.circle.model.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import z.td.component.utils.LogUtil;

/**
 * T is the concrete subclass type, and the fluent setters return the instance that initT produced.
 */
public abstract class BaseImagerQueueUpload<T extends BaseImagerQueueUpload<?>> {
    //原图尺寸
    protected static final int ORIGINAL_PCITURE_SIZE = 5120;
    //普通尺寸
    protected static final int COMMON_PCITURE_SIZE = 500;
    protected Activity activity;
    protected String[] attachId;
    private ViewGroup sendPostLinearLayout;
    protected int picCount;
    protected int hasUploadSize = 0;
    private Handler mHandler;
    private ExecutorService mThreadPool;
    private Thread mPollThread;
    private Handler mHandlerPoll;
    /**
     * Has one permit, taken in init and given back by the poll thread once mHandlerPoll exists;
     * addTask waits on it.
     */
    private Semaphore mSemaphore = new Semaphore(1);
    /**
     * Has threadCount permits: the poll thread takes one per dispatched task and uploadPicture
     * returns it.
     */
    private Semaphore mSemaphorePool;
    private LinkedList<Runnable> mTaskQueue;
    private Type mType = Type.LIFO;
    protected int MAX_IMAGE = 500;

    public BaseImagerQueueUpload(int threadCount, Type type) {
        init(threadCount, type);
    }

    private void init(int threadCount, Type type) {
        try {
            mSemaphore.acquire();
        } catch (InterruptedException e1) {
            LogUtil.$_sys("---Exception---"+e1.getMessage());
        }
        mPollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mHandlerPoll = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The task goes to the pool before the permit is taken, so with
                        // threadCount 2 the third signal still hands its task over before
                        // blocking; later tasks wait in mTaskQueue and are picked in order once a
                        // permit frees.
                        mThreadPool.execute(getTask());
                        try {
                            mSemaphorePool.acquire();
                        } catch (InterruptedException e) {
                            LogUtil.$_sys("---Exception---"+e.getMessage());
                        }
                    }

                };
                mSemaphore.release();
                Looper.loop();
            }
        });
        mPollThread.start();
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        mSemaphorePool = new Semaphore(threadCount);
        mTaskQueue = new LinkedList<>();
        mType = type;
        hasUploadSize = 0;
        // Runs inside the superclass constructor, before the subclass field initializers, so initT
        // cannot rely on those fields.
        baseIntance = initT();
    }


    private synchronized Runnable getTask() {
        if (mType == Type.FIFO) {
            return mTaskQueue.removeFirst();
        } else if (mType == Type.LIFO) {
            return mTaskQueue.removeLast();
        }
        return null;
    }

    /**
     * 最大图片上传数量
     */
    public void setMaxImageSize(int max_image){
        MAX_IMAGE = max_image;
    }
    private synchronized void addTask(Runnable run) {
        try {
            // 等待轮询线程创建好 mHandlerPoll
            if (mHandlerPoll == null) {
                // Blocks until the poll thread releases the permit, then hands it straight back so
                // later calls do not wait.
                mSemaphore.acquire();
                mSemaphore.release();
            }
        } catch (InterruptedException e1) {
            LogUtil.$_sys("---Exception---"+e1.getMessage());
        }
        mTaskQueue.add(run);
        mHandlerPoll.sendEmptyMessage(0x11);
    }

    public enum Type {
        FIFO, LIFO
    }

    public void uploadImager(final String path, final View view, final Object... params) {
        if (mHandler == null)
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refreshView(msg, view);
                }
            };
        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, params);
            }
        });
    }

    public void uploadImager(final String path, final String... params) {
        if (mHandler == null)
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, params);
            }
        });
    }

    private void uploadPicture(String path, Object[] params) {
        // On success, the path is posted to mHandler. On failure, pending dispatch messages are
        // dropped. The pool permit is released either way.
        if (startUpload(path, params)) {
            Message message = mHandler.obtainMessage();
            HandlerBeanHolder beanHolder = new HandlerBeanHolder();
            beanHolder.path = path;
            // Only a trailing Boolean sets the flag: params ("x", true) gives true, while the
            // String overload always leaves it false.
            Object object = params.length > 0 ? params[params.length - 1] : null;
            if (object instanceof Boolean) {
                beanHolder.isAttachFile = (Boolean) object;
            }

            message.obj = beanHolder;
            mHandler.sendMessage(message);
            mSemaphorePool.release();
        } else {
            mHandlerPoll.removeMessages(0x11);
            mSemaphorePool.release();
        }
    }

    protected abstract boolean startUpload(String path, Object... params);


    /**
     * Runs on mHandler's thread: three successful non-attachment uploads remove the first three
     * children, and nothing happens without a layout or children.
     */
    private void refreshView(Message msg, View view) {
        if (sendPostLinearLayout != null) {
            HandlerBeanHolder beanHolder = (HandlerBeanHolder) msg.obj;
            if (beanHolder != null) {
                if (!beanHolder.isAttachFile) {
                    if (sendPostLinearLayout.getChildCount() > 0) {
                        sendPostLinearLayout.removeViewAt(0);
                    }
                }
            }
        }

    }


    private T baseIntance;

    protected abstract T initT();

    /**
     * Also resets the uploaded counter to zero.
     */
    public T setActivity(Activity activity) {
        this.activity = activity;
        hasUploadSize = 0;
        return baseIntance;
    }

    /**
     * 设置获取图片的容器(用于布局)
     **/
    public T setParentLinelayout(ViewGroup sendPostLinearLayout) {
        this.sendPostLinearLayout = sendPostLinearLayout;
        return baseIntance;
    }

    public T setFileCount(int size) {
        picCount = size;
        // Each call allocates a fresh array of null entries, and a negative size throws
        // NegativeArraySizeException.
        attachId = new String[size];
        return baseIntance;
    }


    /**
     * This stops the looper and the pool. mThreadPool is null afterwards, so the instance cannot
     * dispatch again.
     */
    public void recycle() {
        // Pending signals are dropped first; shutdown lets tasks already in the pool finish.
        mHandlerPoll.removeCallbacksAndMessages(null);
        mHandlerPoll.getLooper().quit();
        mThreadPool.shutdown();
        mThreadPool = null;
    }


    /**
     * Carries the path and the attachment flag from a pool thread to mHandler.
     */
    private class HandlerBeanHolder {
        String path;
        int progress;
        int handlerType;
        boolean isAttachFile;
    }


}
