package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * 一个通用接口,用于将特定数据模型转换为可以通过{@link DataFetcher}加载的数据
 *
 * @param <Model> 模型的类型
 * @param <Data> 加载的资源数据类型
 */
public interface ModelLoader<Model, Data> {

    /**
     * 描述加载数据所需的键与抓取器
     */
    class LoadData<Data> {

        /**
         * 唯一标识数据的键
         */
        public final Key sourceKey;

        /**
         * 可选的其他标识键
         */
        public final List<Key> alternateKeys;

        /**
         * 可以检索数据的抓取器
         */
        public final DataFetcher<Data> fetcher;


        /**
         * 构造一个没有其他键的LoadData
         * @param sourceKey 唯一标识数据的键
         * @param fetcher 用于检索与模型关联的数据的抓取器
         */
        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.<Key>emptyList(), fetcher);
        }

        /**
         * 构造新的LoadData
         *
         * @param sourceKey 唯一标识数据的键
         * @param alternateKeys 其他标识键
         * @param fetcher 用于检索与模型关联的数据的抓取器
         */
        public LoadData(@NonNull Key sourceKey, @NonNull List<Key> alternateKeys,
                        @NonNull DataFetcher<Data> fetcher) {
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }

    /**
     * 如果此ModelLoader可以处理指定的模型，则返回true
     * @param model 你想要加载的数据的模型
     */
    boolean handles(@NonNull Model model);

    /**
     * 返回指定模型的LoadData
     *
     * @param model 要加载的模型
     * @param width 宽度(以像素为单位)
     * @param height 高度(以像素为单位)
     * @param options 应用于此加载的选项集
     * @return 对应模型的LoadData，没有合适的数据源时可能为null
     */
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                 @NonNull Options options);
}
