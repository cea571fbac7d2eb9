// Stands in for leobert's Pandora osp.leobert.android.pandora.rv.DateVhMappingPool (not served by
// a registry): maps a data class (and, per relation, a sub-type token) to a RecyclerView view type
// and back to the creator of its view holder.
package osp.leobert.android.pandora.rv;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DateVhMappingPool {

    private static final int MAX_SUB_TYPES = 1000;

    private final List<DVRelation> relations = new ArrayList<>();
    private final List<List<String>> tokens = new ArrayList<>();

    public void registerDVRelation(final Class<?> dataClz, final ViewHolderCreator viewHolderCreator) {
        registerDVRelation(new DVRelation<Object>() {
            @Override
            public Class getDataClz() {
                return dataClz;
            }

            @Override
            public int one2N() {
                return 1;
            }

            @Override
            public String subTypeToken(Object data) {
                return SINGLE_TYPE_TOKEN;
            }

            @Override
            public ViewHolderCreator getVhCreator(String subTypeToken) {
                return viewHolderCreator;
            }
        });
    }

    public void registerDVRelation(DVRelation<?> dvRelation) {
        if (dvRelation == null) {
            return;
        }
        relations.add(dvRelation);
        tokens.add(new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    public int getItemViewType(Object data) {
        for (int i = 0; i < relations.size(); i++) {
            DVRelation relation = relations.get(i);
            if (relation.getDataClz().getName().equals(data.getClass().getName())) {
                String token = relation.subTypeToken(data);
                List<String> known = tokens.get(i);
                int sub = known.indexOf(token);
                if (sub < 0) {
                    known.add(token);
                    sub = known.size() - 1;
                }
                return i * MAX_SUB_TYPES + sub;
            }
        }
        throw new IllegalStateException("have you register for:" + data.getClass().getName());
    }

    public IViewHolder createViewHolder(ViewGroup parent, int viewType) {
        int index = viewType / MAX_SUB_TYPES;
        String token = tokens.get(index).get(viewType % MAX_SUB_TYPES);
        return relations.get(index).getVhCreator(token).createViewHolder(parent);
    }

    public interface DVRelation<T> {
        String SINGLE_TYPE_TOKEN = "type_one";

        Class<T> getDataClz();

        int one2N();

        String subTypeToken(T data);

        ViewHolderCreator getVhCreator(String subTypeToken);
    }
}
