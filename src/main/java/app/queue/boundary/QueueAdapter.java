/*
 * Feeds a paged RecyclerView with Queue posts, choosing one of seven card layouts for each post
 * and filling it with that post's data. getItemViewType reads a post's background colour,
 * description links, attachment types and location to pick a number. onCreateViewHolder inflates
 * the layout and holder class for that number, and onBindViewHolder fills that holder, so all
 * three must agree on the same numbers. The Activity and QueueActionListener given at construction
 * go to every holder, and each clickable view gets a listener built from the holder, the post and
 * an integer code. DiffCallback lets the paging library match posts by id between list snapshots
 * and tell which changed.
 */
package app.queue.boundary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.paging.DateFormatter;
import app.core.paging.image.ImageLoader;
import app.core.paging.queue.QueueActionListener;
import app.channels.paging.TagAdapter;
import app.ui.images.ImagePagerAdapter;
import app.queue.ui.ActivityLinkHandler;
import app.queue.ui.QueueFooterLinkHandler;
import app.queue.ui.QueueFooterViewHolder;
import app.queue.ui.QueueHeaderLinkHandler;
import app.queue.ui.QueueHeaderViewHolder;
import app.queue.ui.QueueItemLinkHandler;
import app.queue.ui.QueueItemViewHolder;
import app.queue.ui.QueueStatusLinkHandler;
import app.queue.ui.QueueStatusViewHolder;
import app.queue.ui.QueueSummaryLinkHandler;
import app.queue.ui.QueueSummaryViewHolder;
import app.queue.ui.QueueViewHolder;
import app.queue.ui.RichLinkLoadListener;
import app.queue.ui.RichLinkViewHolder;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;
import com.syrano.fishandmore.R;
import com.syrano.richlink.RichLinkViewSyrano;
import com.syrano.utils.ExpandableTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Items arrive through a PagedList, where getItem returns null for a position whose page has not
 * loaded yet. Both getItemViewType and onBindViewHolder handle that null instead of assuming a
 * post.
 */
public final class QueueAdapter extends PagedListAdapter<Queue, RecyclerView.ViewHolder> {

    /**
     * Holds no fields, so this one static instance is reused by every adapter and handed to the
     * superclass constructor.
     */
    public static final DiffCallback diffCallback = new DiffCallback();
    /**
     * Inflation context for every card layout; it is also passed into each view holder.
     */
    public final Activity activity;
    /**
     * Passed into every view holder the adapter creates; the adapter itself never invokes it, but
     * the image branch reads it back from its holder.
     */
    public final QueueActionListener queueClickListener;

    /**
     * PagedListAdapter uses the callback to diff each newly submitted list against the current one
     * and to send the matching item change notifications.
     */
    public QueueAdapter(Activity activity, QueueActionListener queueClickListener) {
        super(diffCallback);
        this.activity = activity;
        this.queueClickListener = queueClickListener;
    }

    /**
     * Maps each number from getItemViewType to a layout and holder: 0 text-only with
     * QueueStatusViewHolder, 1 coloured background with QueueItemViewHolder, 2 rich link, 3 images
     * with QueueFooterViewHolder, 5 document with QueueHeaderViewHolder and 6 youtube with
     * QueueViewHolder. Every other number, including 100, gets the unknown layout with
     * QueueSummaryViewHolder. A new type needs a branch both here and in onBindViewHolder, or it
     * silently lands on the unknown card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            // With attachToRoot false, RecyclerView adds the view itself, while the parent still
            // supplies layout parameters during inflation. Every branch inflates the same way.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_text_only, viewGroup, false);
            return new QueueStatusViewHolder(activity, queueActionListener, view);
        } else if (viewType == 1) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_text_background, viewGroup, false);
            // Coloured-background holder; its binder paints the background from the post's colour
            // string.
            return new QueueItemViewHolder(activity, queueActionListener, view);
        } else if (viewType == 2) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_rich_link, viewGroup, false);
            // Rich link holder. The binder later registers this holder as the preview's click
            // listener and reads its owner.
            return new RichLinkViewHolder(activity, queueActionListener, view);
        } else if (viewType == 3) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_images, viewGroup, false);
            // Image carousel holder. Its activity and queueClickListener fields are read back when
            // the slide adapter is built.
            return new QueueFooterViewHolder(activity, queueActionListener, view);
        } else if (viewType == 5) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_document, viewGroup, false);
            // Document holder for posts carrying a pdf or doc attachment.
            return new QueueHeaderViewHolder(activity, queueActionListener, view);
        } else if (viewType != 6) {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_unknown, viewGroup, false);
            return new QueueSummaryViewHolder(activity, queueActionListener, view);
        } else {
            Activity activity = this.activity;
            QueueActionListener queueActionListener = this.queueClickListener;
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_youtube, viewGroup, false);
            // The youtube holder fills itself through bind(item) rather than in this adapter.
            return new QueueViewHolder(activity, queueActionListener, view);
        }
    }

    // 0 text only, 1 coloured background, 2 rich link, 3 images, 5 document, 6 youtube, 100 anything else
    @Override
    public int getItemViewType(int position) {
        // A null placeholder passes through every test without matching and is returned as 100 at
        // the null check after the youtube test, so it gets the unknown layout.
        Queue item = getItem(position);
        // Survives to the return only when the block below is skipped. Every path inside the block
        // returns its own number or sets this to 0.
        int viewType = 1;
        String backgroundColour;
        // The inner ternary yields true only when the item exists and its colour is non-empty. The
        // negation sends every other post into the block, so a coloured post returns 1 whatever
        // its text or attachments hold; colour "#FFEECC" with an image attachment is still type 1.
        if (!((item == null || (backgroundColour = item.getBg_colour()) == null || backgroundColour.length() <= 0) ? false : true)) {
            String description = null;
            String postDescription;
            if (item != null) {
                postDescription = item.getPost_desc();
            } else {
                postDescription = null;
            }
            // Every URL in the description, in order; this step only tests whether the list is
            // empty.
            ArrayList links = new ArrayList();
            Pattern pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
            if (postDescription != null) {
                // find() walks the text left to right without overlaps, so a description holding
                // two URLs yields two entries in the order they appear.
                Matcher matcher = pattern.matcher(postDescription);
                while (matcher.find()) {
                    String link = postDescription.substring(matcher.start(0), matcher.end(0));
                    links.add(link);
                }
            }
            if (!links.isEmpty() && item != null) {
                String linkDescription = item.getPost_desc();
                // Type 2 needs the whole description, not just the links, to lack "youtu" (a
                // case-sensitive search). It also needs no attachments at all and an empty colour.
                // A link post with any attachment, even a price entry, skips 2 and is sorted by
                // the attachment steps or ends at 100.
                if (linkDescription != null && !kotlin.text.StringsKt.contains(linkDescription, "youtu", false) && item.getAttachments().isEmpty()
                        && item.getBg_colour().length() == 0) {
                    return 2;
                }
            }
            if (item != null) {
                Collection attachmentCollection = item.getAttachments();
                // Only attachment lists with at least one entry reach the type checks. getType()
                // is called on each entry before equals, so every attachment reaching these loops
                // needs a non-null type.
                if (attachmentCollection != null && !attachmentCollection.isEmpty() && item.getBg_colour().length() == 0) {
                    List<Attachments> attachmentList = item.getAttachments();
                    // no pdf or doc among the attachments
                    boolean noDocuments = true;
                    Iterator<Attachments> iterator = attachmentList.iterator();
                    while (iterator.hasNext()) {
                        Attachments next = iterator.next();
                        // The comparison uses equals and is case-sensitive, so "PDF" or "Image" do
                        // not count as a document or an image.
                        if (next.getType().equals("pdf") || next.getType().equals("doc")) {
                            noDocuments = false;
                            break;
                        }
                    }
                    // Type 3 needs both conditions: no document anywhere in the list and at least
                    // one image. [image, price] gives 3, while [price] alone gives neither and
                    // moves on to the text tests.
                    if (noDocuments) {
                        List<Attachments> imageList = item.getAttachments();
                        boolean hasImage = false;
                        Iterator<Attachments> imageIterator = imageList.iterator();
                        while (imageIterator.hasNext()) {
                            if (imageIterator.next().getType().equals("image")) {
                                hasImage = true;
                                break;
                            }
                        }
                        if (hasImage) {
                            return 3;
                        }
                    }
                }
            }
            // Same size and colour guards as above. Any pdf or doc makes the post a document card,
            // even alongside images, so [image, doc] returns 5 here after failing the type 3 test.
            if (item != null) {
                Collection attachmentCollection = item.getAttachments();
                if (attachmentCollection != null && !attachmentCollection.isEmpty() && item.getBg_colour().length() == 0) {
                    List<Attachments> attachmentList = item.getAttachments();
                    boolean hasDocument = false;
                    Iterator<Attachments> iterator = attachmentList.iterator();
                    while (iterator.hasNext()) {
                        Attachments next = iterator.next();
                        if (next.getType().equals("pdf") || next.getType().equals("doc")) {
                            hasDocument = true;
                            break;
                        }
                    }
                    if (hasDocument) {
                        return 5;
                    }
                }
            }
            // The labelled block lets the plain-text case jump straight out, skipping the youtube
            // and 100 tests, to the assignment of 0 that follows the block.
            textOnly:
            {
                if (item != null) {
                    List<Attachments> attachmentList = item.getAttachments();
                    // The fast path needs a non-null but empty attachment list, an empty colour
                    // and an empty location. A null list skips it and is later returned as 100 at
                    // the attachment null check.
                    if (attachmentList != null && attachmentList.isEmpty() && item.getBg_colour().length() == 0
                            && item.getPost_loc().length() == 0) {
                        String plainDescription = item.getPost_desc();
                        ArrayList plainLinks = new ArrayList();
                        Pattern plainPattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
                        if (plainDescription != null) {
                            Matcher matcher = plainPattern.matcher(plainDescription);
                            while (matcher.find()) {
                                String link = plainDescription.substring(matcher.start(0), matcher.end(0));
                                plainLinks.add(link);
                            }
                        }
                        // An otherwise bare post whose description holds no link is plain text, so
                        // it breaks out to 0. For example, "Fresh stock today" with no attachments
                        // and no location gives 0.
                        if (plainLinks.isEmpty()) {
                            break textOnly;
                        }
                    }
                }
                // Reached when the fast path did not apply: the item is null, or it has
                // attachments, a location or a link in its description.
                if (item != null) {
                    description = item.getPost_desc();
                }
                // Rebuilt with the same pattern over the same description, so for a non-null item
                // this list matches the one gathered at the start of the method.
                ArrayList descriptionLinks = new ArrayList();
                Pattern descriptionPattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
                if (description != null) {
                    Matcher matcher = descriptionPattern.matcher(description);
                    while (matcher.find()) {
                        String link = description.substring(matcher.start(0), matcher.end(0));
                        descriptionLinks.add(link);
                    }
                }
                // Type 6 needs a link in the description, a passing "youtu" check, and a first
                // link that still gives a video id. A "youtu" post whose first link fails
                // that last test falls through to 100.
                if (!descriptionLinks.isEmpty() && item != null) {
                    String youtubeDescription = item.getPost_desc();
                    // The "youtu" search covers the whole description and is case-sensitive, so it
                    // matches both lower-case "youtube" and "youtu.be" hosts.
                    if (youtubeDescription != null && kotlin.text.StringsKt.contains(youtubeDescription, "youtu", false)) {
                        String videoDescription = item.getPost_desc();
                        ArrayList videoLinks = new ArrayList();
                        Pattern videoPattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
                        if (videoDescription != null) {
                            Matcher matcher = videoPattern.matcher(videoDescription);
                            while (matcher.find()) {
                                String link = videoDescription.substring(matcher.start(0), matcher.end(0));
                                videoLinks.add(link);
                            }
                        }
                        // Index 0 exists because the same pattern found at least one link in this
                        // same description just above.
                        if (app.core.ext.links.ActivityUtilsKt.extractVideoId((String) videoLinks.get(0)).length() > 0) {
                            return 6;
                        }
                    }
                }
                // Null placeholders always end here with the unknown type.
                if (item == null) {
                    return 100;
                }
                List<Attachments> remainingAttachments = item.getAttachments();
                // A null attachment list, which the plain-text fast path already skipped, ends as
                // 100.
                if (remainingAttachments == null) {
                    return 100;
                }
                // no pdf, doc or image among the attachments
                boolean noMedia = true;
                Iterator<Attachments> mediaIterator = remainingAttachments.iterator();
                while (mediaIterator.hasNext()) {
                    Attachments next = mediaIterator.next();
                    if (next.getType().equals("pdf") || next.getType().equals("doc") || next.getType().equals("image")) {
                        noMedia = false;
                        break;
                    }
                }
                // Either a media attachment or a non-empty colour string sends the post to the
                // unknown card.
                if (!noMedia || item.getBg_colour().length() != 0) {
                    return 100;
                }
                // A post with a location never becomes type 0 on this path. Setting 0 here only
                // triggers the return of 100 on the next test, so a bare description with a
                // non-empty location gives 100.
                if (item.getPost_loc().length() != 0) {
                    viewType = 0;
                }
                if (viewType == 0) {
                    return 100;
                }
                // Last test: any link still in the description gives 100. That covers a
                // non-youtube link with non-media attachments such as a price entry, and a youtube
                // link whose id came back empty. Only link-free text with non-media attachments
                // and no location leaves the block and becomes 0.
                String remainingDescription = item.getPost_desc();
                ArrayList remainingLinks = new ArrayList();
                Pattern remainingPattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
                if (remainingDescription != null) {
                    Matcher matcher = remainingPattern.matcher(remainingDescription);
                    while (matcher.find()) {
                        String link = remainingDescription.substring(matcher.start(0), matcher.end(0));
                        remainingLinks.add(link);
                    }
                }
                if (!remainingLinks.isEmpty()) {
                    return 100;
                }
            }
            // Reached either by the plain-text break or by passing every test in the block, for
            // example a link-free description whose only attachment is a price entry.
            viewType = 0;
        }
        // Yields 1 for coloured posts and 0 from the assignment above; every other type returned
        // earlier.
        return viewType;
    }

    /**
     * Branches on the holder's own view type rather than recomputing it from the item. Every
     * branch resets each view it touches, including the order group, saved label and icon,
     * listeners and tag row, because holders are recycled between posts and values from an earlier
     * post would otherwise stay on screen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Queue item = getItem(position);
        // A null placeholder is left as it is; the paging library signals the change once its page
        // loads, and the position is bound again then.
        if (item != null) {
            // The holder's type was fixed in onCreateViewHolder, so each cast below matches the
            // class created for that number.
            int itemViewType = holder.getItemViewType();
            if (itemViewType == 0) {
                // Text-only card. QueueTextOnlyClickListener codes 0 to 6 go to the share icon,
                // share label, more icon, card, bookmark icon, save label and order button, in
                // that order. Other card types number the same views differently, so a code only
                // means something to its own listener class.
                QueueStatusViewHolder queueStatusViewHolder = (QueueStatusViewHolder) holder;
                // Turns URLs, emails and phone numbers in the description into links and sends
                // link taps to a handler built around this holder.
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(ExpandableTextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new QueueStatusLinkHandler(queueStatusViewHolder));
                ExpandableTextView descriptionView = (ExpandableTextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                descriptionView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                // The raw post time string is parsed and re-rendered through DateFormatter's
                // static helpers.
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                // Only Boolean.TRUE shows the order group; null and false both hide it.
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) queueStatusViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    // txtorder was just cleared, so a recycled card whose post has no price entry
                    // shows no stale price. Each "price" attachment then overwrites the text, so
                    // the last one wins: a name of "250" shows "Rs.250".
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    // Hiding the group here is required because a recycled holder may still show
                    // it from an earlier post whose action button was TRUE.
                    Group orderGroup = (Group) queueStatusViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                ((ImageView) queueStatusViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueTextOnlyClickListener(0, queueStatusViewHolder, item));
                ((TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueTextOnlyClickListener(1, queueStatusViewHolder, item));
                ((ImageView) queueStatusViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueTextOnlyClickListener(2, queueStatusViewHolder, item));
                ((CardView) queueStatusViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueTextOnlyClickListener(3, queueStatusViewHolder, item));
                // Both branches set the icon and the label, so a recycled card always reflects
                // this post's saved state. A saved post shows the literal "Saved"; an unsaved one
                // shows the feed_save string resource.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) queueStatusViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) queueStatusViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((ImageView) queueStatusViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueTextOnlyClickListener(4, queueStatusViewHolder, item));
                ((TextView) queueStatusViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueTextOnlyClickListener(5, queueStatusViewHolder, item));
                ((AppCompatButton) queueStatusViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueTextOnlyClickListener(6, queueStatusViewHolder, item));
                // A new horizontal LinearLayoutManager and TagAdapter are built on every bind.
                // They replace whatever a recycled holder had, so the channel row lists this
                // post's tags.
                View view = queueStatusViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) queueStatusViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) queueStatusViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else if (itemViewType == 1) {
                // Coloured card: the same fields as the text-only card, but with a plain TextView
                // description, a painted background and QueueActionClickListener codes. Here the
                // order button is 4 and the bookmark icon and save label are 5 and 6.
                QueueItemViewHolder queueItemViewHolder = (QueueItemViewHolder) holder;
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new QueueItemLinkHandler(queueItemViewHolder));
                TextView descriptionView = (TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                descriptionView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                // Same price rule as the text-only card: the group shows only for Boolean.TRUE,
                // and the last "price" attachment sets the text.
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) queueItemViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    Group orderGroup = (Group) queueItemViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                // getItemViewType returns 1 only for a non-empty colour, so this test holds for
                // every post bound here. Color.parseColor accepts forms such as "#RRGGBB" and
                // "#AARRGGBB" and throws IllegalArgumentException on a string it cannot parse.
                if (item.getBg_colour().length() > 0) {
                    ((RelativeLayout) queueItemViewHolder.itemView.findViewById(ResourceIds.relativeLayoutBackground)).setBackgroundColor(Color.parseColor(item.getBg_colour()));
                }
                ((ImageView) queueItemViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueActionClickListener(0, queueItemViewHolder, item));
                ((TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueActionClickListener(1, queueItemViewHolder, item));
                ((ImageView) queueItemViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueActionClickListener(2, queueItemViewHolder, item));
                ((CardView) queueItemViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueActionClickListener(3, queueItemViewHolder, item));
                ((AppCompatButton) queueItemViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueActionClickListener(4, queueItemViewHolder, item));
                // Both states are written so a recycled coloured card never keeps the previous
                // post's bookmark icon or label.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) queueItemViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) queueItemViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((ImageView) queueItemViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueActionClickListener(5, queueItemViewHolder, item));
                ((TextView) queueItemViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueActionClickListener(6, queueItemViewHolder, item));
                // Channel tags are rebuilt exactly as on the text-only card.
                View view = queueItemViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) queueItemViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) queueItemViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else if (itemViewType == 2) {
                // Rich link card. QueueRichLinkClickListener numbers the share icon 1, share label
                // 2, more 3, card 4, order 5, bookmark icon 6 and save label 0.
                RichLinkViewHolder richLinkViewHolder = (RichLinkViewHolder) holder;
                // Link taps inside the description go to ActivityLinkHandler, while taps on the
                // preview card go to the holder registered as its click listener further down.
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(ExpandableTextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new ActivityLinkHandler(richLinkViewHolder));
                ExpandableTextView descriptionView = (ExpandableTextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // A zero-length description collapses the text view with GONE so it takes no
                // space, and a non-empty one restores VISIBLE on a recycled holder. getPost_desc()
                // must be non-null here, since length() is called on it directly.
                descriptionView.setVisibility((item.getPost_desc().length() == 0) ? View.GONE : View.VISIBLE);
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) richLinkViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    Group orderGroup = (Group) richLinkViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                ExpandableTextView descriptionTextView = (ExpandableTextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // The text is filled after the order group is settled; both the visibility
                // decision and this call read the same description.
                descriptionTextView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                // Re-extracts links with the same pattern getItemViewType used to choose type 2,
                // so at least one match exists and index 0 below is present.
                String postDescription = String.valueOf(item.getPost_desc());
                ArrayList links = new ArrayList();
                Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(postDescription);
                while (matcher.find()) {
                    String link = postDescription.substring(matcher.start(0), matcher.end(0));
                    links.add(link);
                }
                String firstLink = (String) links.get(0);
                RichLinkViewSyrano richLinkViewSyrano = (RichLinkViewSyrano) richLinkViewHolder.itemView.findViewById(ResourceIds.richLinkView);
                // With the view's default click handling off, the holder set on the next line
                // decides what a tap on the preview does. The holder's owner and a
                // RichLinkLoadListener wrapping the same holder go to setLink.
                richLinkViewSyrano.setDefaultClickListener(false);
                richLinkViewSyrano.setClickListener(richLinkViewHolder);
                richLinkViewSyrano.setLink(firstLink, richLinkViewHolder.owner, new RichLinkLoadListener(richLinkViewHolder));
                ((ImageView) richLinkViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueRichLinkClickListener(1, richLinkViewHolder, item));
                ((TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueRichLinkClickListener(2, richLinkViewHolder, item));
                ((ImageView) richLinkViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueRichLinkClickListener(3, richLinkViewHolder, item));
                ((CardView) richLinkViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueRichLinkClickListener(4, richLinkViewHolder, item));
                ((AppCompatButton) richLinkViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueRichLinkClickListener(5, richLinkViewHolder, item));
                // Bookmark state is rewritten in both directions so recycled rich link cards show
                // this post's state.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) richLinkViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) richLinkViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((ImageView) richLinkViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueRichLinkClickListener(6, richLinkViewHolder, item));
                ((TextView) richLinkViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueRichLinkClickListener(0, richLinkViewHolder, item));
                // Tag row rebuilt as in the other cards.
                View view = richLinkViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) richLinkViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) richLinkViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else if (itemViewType == 3) {
                // Image card. It uses the same QueueFooterClickListener code layout as the rich
                // link card, plus a slide pager built from the image attachments.
                QueueFooterViewHolder queueFooterViewHolder = (QueueFooterViewHolder) holder;
                // Description link taps go to QueueFooterLinkHandler, which is built around this
                // holder.
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(ExpandableTextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new QueueFooterLinkHandler(queueFooterViewHolder));
                ExpandableTextView descriptionView = (ExpandableTextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // Hides an empty description so the carousel sits directly under the header; a
                // non-empty one is shown again on a recycled holder.
                descriptionView.setVisibility((item.getPost_desc().length() == 0) ? View.GONE : View.VISIBLE);
                ExpandableTextView descriptionTextView = (ExpandableTextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                descriptionTextView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) queueFooterViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    Group orderGroup = (Group) queueFooterViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                ArrayList imageUrls = new ArrayList();
                // Only "image" attachments become slides, in list order; price, pdf, doc and other
                // entries are skipped.
                for (Attachments attachments : item.getAttachments()) {
                    if (attachments.getType().equals("image")) {
                        StringBuilder sb = new StringBuilder();
                        // Each slide URL is the fixed storage prefix followed directly by the
                        // attachment's link, with no separator added: a link of "/a.jpg" becomes
                        // the prefix plus "/a.jpg".
                        sb.append("https://s3.amazonaws.com/media.example/files");
                        sb.append(attachments.getLink());
                        imageUrls.add(sb.toString());
                    }
                }
                // toArray(new String[0]) returns a String[] sized to the list, which keeps the
                // later cast to String[] valid despite the Object[] declaration.
                Object[] images = imageUrls.toArray(new String[0]);
                queueFooterViewHolder.itemView.findViewById(ResourceIds.viewPager).setPadding(0, 0, 0, 0);
                CardSliderViewPager cardSliderViewPager = (CardSliderViewPager) queueFooterViewHolder.itemView.findViewById(ResourceIds.viewPager);
                // A new pager adapter on each bind replaces the previous post's slides on a
                // recycled holder; it receives the holder's own activity and listener.
                cardSliderViewPager.setAdapter(new ImagePagerAdapter(queueFooterViewHolder.activity, (String[]) images, queueFooterViewHolder.queueClickListener, false, false, 24));
                CardSliderIndicator cardSliderIndicator = (CardSliderIndicator) queueFooterViewHolder.itemView.findViewById(ResourceIds.indicator);
                // The dots show only when there is more than one slide. Type 3 posts hold at least
                // one image, so 1 image hides the indicator and 3 images show it.
                cardSliderIndicator.setVisibility(imageUrls.size() != 1 ? View.VISIBLE : View.GONE);
                ((ImageView) queueFooterViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueFooterClickListener(1, queueFooterViewHolder, item));
                ((TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueFooterClickListener(2, queueFooterViewHolder, item));
                ((ImageView) queueFooterViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueFooterClickListener(3, queueFooterViewHolder, item));
                ((CardView) queueFooterViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueFooterClickListener(4, queueFooterViewHolder, item));
                ((AppCompatButton) queueFooterViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueFooterClickListener(5, queueFooterViewHolder, item));
                // Saved state is set in both branches for the same recycling reason as the other
                // cards.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) queueFooterViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) queueFooterViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((ImageView) queueFooterViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueFooterClickListener(6, queueFooterViewHolder, item));
                ((TextView) queueFooterViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueFooterClickListener(0, queueFooterViewHolder, item));
                // Tag row rebuilt as in the other cards.
                View view = queueFooterViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) queueFooterViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) queueFooterViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else if (itemViewType == 5) {
                // Document card. QueueDocumentClickListener code 0 is taken by the attachment
                // frame built in the loop below. The rest are save label 1, share icon 2, share
                // label 3, more 4, card 5, order 6 and bookmark icon 7.
                QueueHeaderViewHolder queueHeaderViewHolder = (QueueHeaderViewHolder) holder;
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(ExpandableTextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new QueueHeaderLinkHandler(queueHeaderViewHolder));
                ExpandableTextView descriptionView = (ExpandableTextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // Empty descriptions collapse so the document preview moves up; non-empty ones are
                // made visible again.
                descriptionView.setVisibility((item.getPost_desc().length() == 0) ? View.GONE : View.VISIBLE);
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) queueHeaderViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    Group orderGroup = (Group) queueHeaderViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                ExpandableTextView descriptionTextView = (ExpandableTextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // The description text is set after the order group, matching the rich link card's
                // sequence.
                descriptionTextView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                // Every "pdf" or "doc" attachment (those that make a post type 5) rewrites the
                // thumbnail, name and click target, so the last one in the list wins.
                for (Attachments attachments : item.getAttachments()) {
                    // Same case-sensitive "pdf" or "doc" test that made the post type 5, so at
                    // least one attachment passes it here.
                    if (attachments.getType().equals("pdf") || attachments.getType().equals("doc")) {
                        ImageView thumbnailView = (ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewDocumentThumbnail);
                        // The thumbnail address is the storage prefix followed by getThumbnail(),
                        // and ImageLoader loads it into the preview.
                        ImageLoader.load(thumbnailView, "https://s3.amazonaws.com/media.example/files" + attachments.getThumbnail());
                        TextView documentNameView = (TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewDocumentName);
                        documentNameView.setText(attachments.getName());
                        ((FrameLayout) queueHeaderViewHolder.itemView.findViewById(ResourceIds.frameLayoutPost)).setOnClickListener(new QueueDocumentClickListener(0, attachments, queueHeaderViewHolder));
                    }
                }
                ((ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueDocumentClickListener(2, queueHeaderViewHolder, item));
                ((TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueDocumentClickListener(3, queueHeaderViewHolder, item));
                ((ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueDocumentClickListener(4, queueHeaderViewHolder, item));
                ((CardView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueDocumentClickListener(5, queueHeaderViewHolder, item));
                ((AppCompatButton) queueHeaderViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueDocumentClickListener(6, queueHeaderViewHolder, item));
                // Saved state is set in both branches so a recycled document card is not left
                // showing the earlier post's bookmark.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((ImageView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueDocumentClickListener(7, queueHeaderViewHolder, item));
                ((TextView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueDocumentClickListener(1, queueHeaderViewHolder, item));
                // Tag row rebuilt as in the other cards.
                View view = queueHeaderViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) queueHeaderViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else if (itemViewType != 6) {
                // Fallback card for 100 and any other number without its own branch.
                // QueueSummaryClickListener codes are 0 to 3 for the share icon, share label, more
                // and card, then 4 for order, 5 for the bookmark icon and 6 for the save label.
                // Unlike types 2, 3 and 5, the description is never hidden here.
                QueueSummaryViewHolder queueSummaryViewHolder = (QueueSummaryViewHolder) holder;
                BetterLinkMovementMethod.linkify(Linkify.ALL, new TextView[]{(ExpandableTextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription)}).setOnLinkClickListener(new QueueSummaryLinkHandler(queueSummaryViewHolder));
                ExpandableTextView descriptionView = (ExpandableTextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewPostDescription);
                // The text is set right after the link handler is installed, as on the text-only
                // card.
                descriptionView.setText(item.getPost_desc());
                TextView timeStampView = (TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewTimeStamp);
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                timeStampView.setText(DateFormatter.formatTime(DateFormatter.parseTime(item.getPost_time())));
                // Order group and price follow the same rule as every other card built in this
                // method.
                if (Boolean.TRUE.equals(item.getActionButton())) {
                    Group orderGroup = (Group) queueSummaryViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.VISIBLE);
                    ((TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.txtorder)).setText("");
                    Iterable<Attachments> attachmentList = item.getAttachments();
                    ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
                    for (Attachments attachments : attachmentList) {
                        if (attachments.getType().equals("price")) {
                            TextView orderView = (TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.txtorder);
                            StringBuilder price = new StringBuilder("Rs.");
                            price.append(attachments.getName());
                            orderView.setText(price.toString());
                        }
                        results.add(kotlin.Unit.INSTANCE);
                    }
                } else {
                    Group orderGroup = (Group) queueSummaryViewHolder.itemView.findViewById(ResourceIds.groupOrder);
                    orderGroup.setVisibility(View.GONE);
                }
                ((ImageView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.imageViewShare)).setOnClickListener(new QueueSummaryClickListener(0, queueSummaryViewHolder, item));
                ((TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewShare)).setOnClickListener(new QueueSummaryClickListener(1, queueSummaryViewHolder, item));
                ((ImageView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.imageViewMore)).setOnClickListener(new QueueSummaryClickListener(2, queueSummaryViewHolder, item));
                ((CardView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.cardView)).setOnClickListener(new QueueSummaryClickListener(3, queueSummaryViewHolder, item));
                // Bookmark state is written both ways. Here the order and bookmark listeners are
                // attached after this update rather than before it.
                if (item.getBookmarked()) {
                    TextView saveView = (TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewSave);
                    saveView.setText("Saved");
                    ((ImageView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    ((ImageView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    ((TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setText(R.string.feed_save);
                }
                ((AppCompatButton) queueSummaryViewHolder.itemView.findViewById(ResourceIds.btnOrder)).setOnClickListener(new QueueSummaryClickListener(4, queueSummaryViewHolder, item));
                ((ImageView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.imageViewBookmark)).setOnClickListener(new QueueSummaryClickListener(5, queueSummaryViewHolder, item));
                ((TextView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.textViewSave)).setOnClickListener(new QueueSummaryClickListener(6, queueSummaryViewHolder, item));
                // Tag row rebuilt as in the other cards.
                View view = queueSummaryViewHolder.itemView;
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                List<String> tags = item.getTags();
                TagAdapter tagAdapter = new TagAdapter(tags);
                RecyclerView channelsView = (RecyclerView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsView.setLayoutManager(linearLayoutManager);
                RecyclerView channelsAdapterView = (RecyclerView) queueSummaryViewHolder.itemView.findViewById(ResourceIds.recyclerViewChannels);
                channelsAdapterView.setAdapter(tagAdapter);
            } else {
                // YouTube card: all of its binding lives in QueueViewHolder.bind, so changes to
                // that card belong in that class.
                QueueViewHolder queueViewHolder = (QueueViewHolder) holder;
                queueViewHolder.bind(item);
            }
        }
    }

    /**
     * DiffUtil calls areItemsTheSame to decide whether two snapshots hold the same post, and only
     * for pairs it accepts does it call areContentsTheSame to decide whether the card must be
     * bound again.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<Queue> {
        @Override
        public boolean areContentsTheSame(Queue oldItem, Queue newItem) {
            // Delegates to Queue.equals; a false result makes the adapter rebind that position
            // through onBindViewHolder.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Queue oldItem, Queue newItem) {
            // Intrinsics.areEqual is an equals that tolerates null: two null ids count as the same
            // item, and a null id never matches a non-null one.
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.get_id(), newItem.get_id());
        }
    }
}
