/*
 * Loads metadata into a rich link view. If cached data is present, it is applied directly.
 * Otherwise a fetch task is started that reports to a MetaDataLoadCallback bound to this action.
 */
package app.richlink;

import com.syrano.richlink.RichLinkViewSyrano;
import com.syrano.richlink.data.model.MetaData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RichLinkLoadAction extends Lambda<Unit> implements Function1<RichLinkViewSyrano, Unit> {

    public final RichLinkViewSyrano.MetaDataLoader binding;
    public final MetaData cachedData;

    public RichLinkLoadAction(final RichLinkViewSyrano.MetaDataLoader binding, final MetaData cachedData) {
        super(1);
        this.binding = binding;
        this.cachedData = cachedData;
    }

    @Override
    public final Unit invoke(final RichLinkViewSyrano it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The cached path reports success and redraws at once, without a fetch or any database
        // write.
        if (this.cachedData != null) {
            binding.view.setMetaData(cachedData);
            binding.listener.onSuccess(true);
            binding.view.updateView();
        } else {
            // The callback keeps this action, and through its binding it reaches the view, the
            // listener and the database.
            final var fetcher = new MetaDataFetcher(new MetaDataLoadCallback(this));
            fetcher.url = binding.url;
            fetcher.new FetchTask().execute(new Void[0]);
        }
        return Unit.INSTANCE;
    }
}
