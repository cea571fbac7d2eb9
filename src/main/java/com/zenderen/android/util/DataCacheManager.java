package com.zenderen.android.util;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.zenderen.android.log.L_2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class DataCacheManager {
    public static final String TAG = "DataCacheManager";
    public static volatile DataCacheManager instance;
    //缓存的最大容量
    public static final int DEFAULT_CACHE_MAX_SIZE = 8 * 1024 * 1024;

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this keeps up to
     * 8,388,608 subjects, not 8 MB.
     */
    public LruCache<Integer, BehaviorSubject> lruCache = new LruCache<>(DEFAULT_CACHE_MAX_SIZE);

    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回一个把收到的数据发给subject的Consumer
     *
     * @param subject 接收数据的BehaviorSubject
     * @param <T> T
     * @return Consumer<T>
     */
    public static <T> Consumer<T> emit(BehaviorSubject<T> subject) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                L_2.d(TAG, "emit Object: " + t);
                subject.onNext(t);
            }
        };
    }

    /**
     * 根据id获取缓存的BehaviorSubject
     *
     * @param id id
     * @return BehaviorSubject
     */
    private BehaviorSubject getSubject(int id) {
        return lruCache.get(id);
    }

    private <T> boolean isEqual(T to, T from) {
        return to == from || (to != null && to.equals(from));
    }

    /**
     * 存入BehavorSubject
     *
     * @param id id
     * @param subject BehaviorSubject
     * @param <T> T
     */
    private <T> void putSubject(int id, BehaviorSubject<T> subject) {
        lruCache.put(id, subject);
    }

    /**
     * 根据Cache Id提取数据
     *
     * @param id ID
     * @param cache 缓存数据
     * @param <T> T
     * @return Observable<T>
     */
    public <T> Observable<T> fetch(final int id, @NonNull Cache<T> cache) {

        BehaviorSubject subject = getSubject(id);
        final Observable<T> cacheDataOb = cache.read();
        // On first fetch, or after a failed one, read() is subscribed on the io scheduler and
        // forwards its items and its error into the stored subject.
        if (subject == null || subject.hasThrowable()) {
            subject = BehaviorSubject.create();
            final BehaviorSubject finalSubject = subject;
            Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(ObservableEmitter<T> e) throws Exception {
                    cacheDataOb.subscribe(emit(finalSubject), e::onError);
                }
            }).subscribeOn(Schedulers.io()).subscribe(subject);

            putSubject(id, subject);
        } else {
            Object value = subject.getValue();
            // Blocks the calling thread until read() emits; if read() completes without a value,
            // blockingFirst throws.
            T data = cacheDataOb.blockingFirst();
            L_2.d(TAG, "subject not null, subject.getValue()==" + value
                    + "\n data from cache or network is=" + data);
            //data varies cache should be updated data
            if (!isEqual(value, data)) {
                L_2.d(TAG, "need update cache ");
                subject.onNext(data);
            }
        }
        return subject.onTerminateDetach();
    }

    /**
     * 根据Cache Id提取已缓存的数据
     *
     * @param id    ID
     * @param <T> T
     * @return 缓存的值，没有缓存时返回null
     */
    public <T> T fetchExist(final int id) {
        BehaviorSubject subject = getSubject(id);
        if (subject == null) {
            return null;
        } else {
            // Unchecked cast: a wrong T shows up as ClassCastException at the caller.
            return (T) subject.getValue();
        }
    }

    /**
     * Replaces any subject stored for this id; subscribers of the previous subject do not see this
     * data.
     */
    public <T> void put(int id, T data) {
        putSubject(id, BehaviorSubject.createDefault(data));
    }

    //只要实现这个的read方法则该类就有缓存的功能
    public interface Cache<T> {

        Observable<T> read();

    }

}
