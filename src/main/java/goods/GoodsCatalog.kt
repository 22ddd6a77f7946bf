package goods

object GoodsCatalog {
    val PLAN_FIRST = mapOf("goods_id" to "1", "goods_title" to "30天", "total" to "12")
    val PLAN_SECOND = mapOf("goods_id" to "2", "goods_title" to "90天", "total" to "28")
    val PLAN_THIRD = mapOf("goods_id" to "3", "goods_title" to "永久", "total" to "38")
}
