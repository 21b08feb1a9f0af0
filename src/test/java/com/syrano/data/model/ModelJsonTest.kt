/*
 * Checks that the order, post and store-product models read from JSON through one Moshi instance,
 * take their defaults when fields are absent, skip unknown fields, accept a product image given
 * either as one string or as an array, and read back equal after being written out. The last test
 * covers the text converters, which turn string lists, attachments and products to stored text and
 * back, including how null, empty and "[]" input is handled.
 */
package com.syrano.data.model

import app.data.converter.AttachmentsConverter
import app.data.converter.ProductsConverter
import app.data.converter.StringListConverter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.syrano.data.model.order.ImgVarAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonTest {
    /**
     * ImgVarAdapter is the only adapter added, and every model adapter below comes from this one
     * instance.
     */
    private val moshi = Moshi.Builder().add(ImgVarAdapter()).build()

    @Test
    fun orderWithProductsRoundTrips() {
        // The JSON mixes the cases the adapter must handle: an "unknown" object it must skip, a
        // first product whose image is a single string and which has no status or exclusivePrice,
        // and a second product whose image is an array and which has both.
        val json = """{"orderId":"o1","token":"t","discountedPrice":"90","discountedPercentage":"10","price":"100",
            "unknown":{"x":1},
            "products":[{"IsOutOfStock":0,"measurement":"1","name":"Tuna","price":"50","productId":"p1","quantity":"2","unit":"kg","image":"/tuna.png"},
                        {"IsOutOfStock":0,"measurement":"500","name":"Prawn","price":"25","productId":"p2","quantity":"1","unit":"g","image":["/a.png","/b.png"],"status":"A","exclusivePrice":"20"}]}"""
        val adapter = moshi.adapter(Order::class.java)
        val order = adapter.fromJson(json)!!
        assertEquals("o1", order.orderId)
        // paymentMode is absent from the JSON, so "U" comes from the model's default.
        assertEquals("U", order.paymentMode)
        assertEquals(listOf("/tuna.png"), order.products[0].images)
        // The absent status reads as "" and the absent exclusivePrice as null; the store model
        // below gives status a different default.
        assertEquals("", order.products[0].status)
        assertNull(order.products[0].exclusivePrice)
        assertEquals(listOf("/a.png", "/b.png"), order.products[1].images)
        assertEquals("20", order.products[1].exclusivePrice)
        // Written out and read back, the order must compare equal, so every field that is read
        // must also be written, including the image lists.
        assertEquals(order, adapter.fromJson(adapter.toJson(order)))
        // token has no default
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"orderId":"o1","discountedPrice":"0","discountedPercentage":"0"}""")
        }
    }

    @Test
    fun postWithAttachmentsRoundTrips() {
        // The second attachment has no thumbnail, and channelList, bookmarked and actionButton are
        // absent; the checks below show which default each one takes.
        val json = """{"_id":"q1","userId":"u","post_desc":"Fresh catch","post_image":"","post_loc":"","bg_colour":"#fff",
            "attachments":[{"link":"/f/a.pdf","name":"menu.pdf","size":1200,"type":"pdf","thumbnail":"/f/a.png"},
                           {"link":"","name":"Rs 200","size":0,"type":"price"}],
            "post_time":"1","fd_time":"2","privacy":"public","privacyId":"","last_updated":"3","showPreview":"1",
            "createdDate":"2020-05-01","tags":["fish"]}"""
        val adapter = moshi.adapter(Queue::class.java)
        val post = adapter.fromJson(json)!!
        assertEquals(2, post.attachments.size)
        assertEquals("/f/a.png", post.attachments[0].thumbnail)
        assertEquals("", post.attachments[1].thumbnail)
        assertNull(post.channelList)
        assertEquals(false, post.bookmarked)
        assertNull(post.actionButton)
        // This checks the round trip by equality, as for the order.
        assertEquals(post, adapter.fromJson(adapter.toJson(post)))
        // A field that is present but explicitly null is refused even though the rest of the JSON
        // is valid.
        assertThrows(JsonDataException::class.java) { adapter.fromJson(json.replace("\"post_desc\":\"Fresh catch\"", "\"post_desc\":null")) }
    }

    @Test
    fun storeProductRoundTrips() {
        // status, categoryId and userId are absent here, and the asserts below show the defaults
        // the store model gives them: "A", "0" and "".
        val json = """{"productId":"p1","name":"Tuna","image":["/t.png"],"price":"50","measurement":"1","unit":"kg","IsOutOfStock":0,"availableStock":4}"""
        val adapter = moshi.adapter(Store::class.java)
        val product = adapter.fromJson(json)!!
        assertEquals("A", product.status)
        assertEquals("0", product.categoryId)
        assertEquals("", product.userId)
        assertEquals(4, product.availableStock)
        assertEquals(product, adapter.fromJson(adapter.toJson(product)))
    }

    @Test
    fun convertersRoundTripText() {
        val strings = StringListConverter()
        // Joining a list and parsing the result must give the list back.
        assertEquals(listOf("a", "b"), strings.parseStrings(strings.joinStrings(listOf("a", "b"))))
        // null, "" and "[]" all parse to an empty list, and both null and an empty list join to
        // "", so a stored empty value reads back as empty whichever form it has.
        assertTrue(strings.parseStrings(null).isEmpty())
        assertTrue(strings.parseStrings("").isEmpty())
        assertTrue(strings.parseStrings("[]").isEmpty())
        assertEquals("", strings.joinStrings(null))
        assertEquals("", strings.joinStrings(emptyList()))

        // Only four values are given, so the thumbnail takes its default, and the round trip must
        // keep that default too.
        val attachments = listOf(Attachments("/f/a.png", "a.png", 10, "image"))
        val converter = AttachmentsConverter()
        assertEquals(attachments, converter.parseAttachments(converter.formatAttachments(attachments)))
        assertTrue(converter.parseAttachments("[]").isEmpty())

        val products = ProductsConverter()
        // The converter's text holds one image as a single string, which must come back as a
        // one-element list, as in the Moshi test above.
        val parsed = products.parseProducts("""[{"IsOutOfStock":1,"measurement":"1","name":"Crab","price":"80","productId":"p3","quantity":"1","unit":"kg","image":"/c.png"}]""")
        assertEquals(listOf("/c.png"), parsed[0].images)
        assertEquals(parsed, products.parseProducts(products.formatProducts(parsed)))
    }
}
