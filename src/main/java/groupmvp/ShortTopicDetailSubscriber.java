/*
 * Delivers the short-topic detail request's result to its page. Both paths look up the view
 * through the presenter each time and do nothing once it is null, so a reply that arrives after
 * the page has closed is dropped. Failures are first handled by the base subscriber.
 */
package groupmvp;

import com.ralrarix.motorfans.group.mvp.ShortTopicDetailContract;
import com.ralrarix.motorfans.group.mvp.ShortTopicDetailPresenter;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RetrofitSubscriber2;

/**
 * Hands the topic's detail, or the failure's code, to the page while it is open.
 */
public class ShortTopicDetailSubscriber extends RetrofitSubscriber2<ShortTopicDetailVo> {
    private final ShortTopicDetailPresenter presenter;

    public ShortTopicDetailSubscriber(ShortTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ShortTopicDetailVo vo) {
        ShortTopicDetailContract.View view = (ShortTopicDetailContract.View) ShortTopicDetailPresenter.viewOf(presenter);
        if (view != null) view.showTopicDetail(vo);
    }

    @Override
    public void onFailure(RetrofitException e) {
        super.onFailure(e);
        ShortTopicDetailContract.View view = (ShortTopicDetailContract.View) ShortTopicDetailPresenter.viewOf(presenter);
        // Only the error code reaches the view, turned into text; for example, a code of 500
        // becomes "500".
        if (view != null) view.showTopicDetailFailed(String.valueOf(e.code));
    }
}
