package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexDropCntVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexTopicKingVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * The recommend feed's rows: the shortcut grid, the new-items bar, today's topics, then the feed
 * (newest pulls on top, a "viewed up to here" row above what was shown before).
 */
public class IndexDataSet extends PandoraWrapperRvDataSet<DataSet.Data> {
    private final RealDataSet<DataSet.Data> top = Pandora.real();
    private final RealDataSet<DataSet.Data> dropCnt = Pandora.real();
    private final RealDataSet<DataSet.Data> topic = Pandora.real();
    private final RealDataSet<DataSet.Data> feed = Pandora.real();
    private final ViewdSection viewdSection = new ViewdSection();
    private final CollectionHelper collectionHelper = new CollectionHelper();
    private final List<OnCollectionRequestListener> collectionListeners = new ArrayList<>();
    /** The cached rows: an old copy of the first pull, which the next pull replaces. */
    private final List<DataSet.Data> cached = new ArrayList<>();

    public interface OnCollectionRequestListener {
        void onCollectionRequest(List<ModuleRequestEntity> requests);
    }

    public IndexDataSet() {
        super(Pandora.wrapper());
        addChild(top);
        addChild(dropCnt);
        addChild(topic);
        addChild(feed);
        top.add(new IndexTopicKingVoImpl());
    }

    public void addOnCollectionRequestListener(OnCollectionRequestListener listener) {
        collectionListeners.add(listener);
    }

    /**
     * Id and last score of the last feed item, "-1" for both when there is none.
     */
    public String[] getLastPartIdAndLastScore() {
        for (int i = feed.getDataCount() - 1; i >= 0; i--) {
            DataSet.Data data = feed.getDataByIndex(i);
            if (data instanceof BaseItemVo) {
                BaseItemVo vo = (BaseItemVo) data;
                return new String[]{String.valueOf(vo.item.id), vo.item.lastScore};
            }
        }
        return new String[]{"-1", "-1"};
    }

    public void setDropCntDatas(int count) {
        if (count > 0) {
            dropCnt.setData(Collections.singletonList(new IndexDropCntVoImpl(count)));
        } else {
            dropCnt.clearAllData();
        }
    }

    public void setTodayTopicDatas(TopicRecommendListEntity entity) {
        topic.setData(Collections.singletonList(entity));
    }

    public void addCacheDatas(List<DataSet.Data> dates) {
        cached.addAll(dates);
        feed.addAll(dates);
        requestCollections(dates);
    }

    /**
     * New items go on top; what was shown before stays below the "viewed" row.
     */
    public void addDropDatas(List<DataSet.Data> dates) {
        startTransaction();
        feed.remove(viewdSection);
        for (DataSet.Data data : cached) {
            feed.remove(data);
        }
        cached.clear();
        if (feed.getDataCount() > 0) {
            feed.add(0, viewdSection);
        }
        for (int i = dates.size() - 1; i >= 0; i--) {
            feed.add(0, dates.get(i));
        }
        endTransaction();
        requestCollections(dates);
    }

    public void removeLastViewedItem() {
        feed.remove(viewdSection);
    }

    public void appendMoreDatas(List<DataSet.Data> dates) {
        feed.addAll(dates);
        requestCollections(dates);
    }

    /**
     * Fills the collection rows with their parts; a row whose module came back empty goes.
     */
    public void setCollectionDatas(List<ModuleListEntity> modules) {
        startTransaction();
        for (int i = feed.getDataCount() - 1; i >= 0; i--) {
            DataSet.Data data = feed.getDataByIndex(i);
            if (!(data instanceof IndexCollectionVoImpl)) {
                continue;
            }
            for (ModuleListEntity module : modules) {
                if (collectionHelper.isCorrectPosition((IndexCollectionVoImpl) data, module)) {
                    if (module.getModuleEntityList() == null || module.getModuleEntityList().isEmpty()) {
                        feed.remove(data);
                    } else {
                        ((IndexCollectionVoImpl) data).setModuleList(module.getModuleEntityList());
                    }
                }
            }
        }
        notifyChanged();
        endTransaction();
    }

    private void requestCollections(List<DataSet.Data> dates) {
        List<ModuleRequestEntity> requests = new ArrayList<>();
        for (DataSet.Data data : dates) {
            ModuleRequestEntity request = collectionHelper.getRequestParams(data);
            if (request != null) {
                requests.add(request);
            }
        }
        if (!requests.isEmpty()) {
            for (OnCollectionRequestListener listener : collectionListeners) {
                listener.onCollectionRequest(requests);
            }
        }
    }
}
