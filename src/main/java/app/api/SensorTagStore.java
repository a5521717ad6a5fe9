/*
 * Keeps one session's sensor tags in memory. loadSensorTags fetches them through the cache
 * repository and stores a copy, and the lookups search that copy and then the single current tag
 * that getSensorTag creates. refresh drops only the current tag; the loaded list stays until the
 * next load.
 */
package app.api;

import android.content.Context;

import api.remote.SensorTagRepository;

import app.repository.UserRepository;

import callbacks.ErrorCallback;
import callbacks.ResultCallback;

import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.SensorTag;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SensorTagStore extends ApiCallManager implements SensorTagRepository {

    private UserRepository cache;
    private ISensorTag currentTag;
    private List<ISensorTag> tags;

    public SensorTagStore(Context context, UserRepository cache) {
        super(context);

        this.cache = cache;
    }

    @Override
    public void loadSensorTags(String mitarbeiterId, ResultCallback<List<ISensorTag>> callback, ErrorCallback errorCallback) {
        cache.fetchSensorTags(mitarbeiterId)
                .map(sensorTags -> {
                    // The copy is stored on the io thread before delivery, so lookups made from
                    // callback already see the new list.
                    SensorTagStore.this.tags = new ArrayList<>(sensorTags);
                    return sensorTags;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observe(callback, errorCallback));

    }

    @Override
    public ISensorTag findTagById(String tagId) {
        if (tags != null) {
            for (ISensorTag tag : tags) {
                if(tag.id().equals(tagId)) {
                    return tag;
                }
            }
        }

        // Falls back to currentTag even when no list was ever loaded.
        return currentTag != null && currentTag.id().equals(tagId) ? currentTag : null;
    }
    @Override
    public ISensorTag findSensorTagByCode(String name) {
        if (name == null || name.isEmpty()) return null;

        if (tags != null) {
            for (ISensorTag tag : tags) {
                if(tag.name().equals(name)) {
                    return tag;
                }
            }

            // Unlike findTagById, currentTag is checked here only when a list exists.
            return currentTag != null && currentTag.name().equals(name) ? currentTag : null;
        }
        return null;
    }

    @Override
    public ISensorTag getSensorTag(String tagId) {
        currentTag = new SensorTag(tagId);
        // Ensures tags is non-null so findSensorTagByCode reaches its currentTag fallback.
        if (tags == null) tags = new ArrayList<>();

        return currentTag;
    }

    @Override
    public ISensorTag getCurrentSensorTag() {
        return currentTag;
    }

    @Override
    public void refresh() {
        currentTag = null;
    }
}
