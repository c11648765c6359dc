package de.meldalio.sport.data.entities.nested.groupelements

/**
 * Holds the values passed to the constructor and returns them unchanged through
 * INestedGroupElement. Every getter may return null.
 */
class NestedStatisticsGroupElement(private val contentId: Int?,
                                   private val type: GroupElementType?,
                                   private val typeId: Int?,
                                   private val title: String?,
                                   private val dataUrl: String?,
                                   private val dataParams: String?,
                                   private val data: NestedStatisticsData?) : INestedGroupElement<NestedStatisticsData> {

    /**
     * Returns the payload exactly as it was passed in. Nothing is fetched from dataUrl here.
     */
    override fun getData(): NestedStatisticsData? = data

    override fun getContentId(): Int? = contentId

    override fun getDataParams(): String? = dataParams

    override fun getDataUrl(): String? = dataUrl

    override fun getTitle(): String? = title

    override fun getType(): GroupElementType? = type

    override fun getTypeId(): Int? = typeId
}
