/*
 * Declares the Retrofit endpoints for market quote data: coin lists and details, exchange trading
 * pairs and their trends, coin subscriptions, rankings, premiums, indices, fund flows,
 * announcements and sentiment. Every method returns an RxJava Observable, and Retrofit sends its
 * request only on subscription, so subscribing again repeats the call. Single objects come wrapped
 * in Result and lists in ResultList; getCoinsOfExchange and getChannelList parse their lists as
 * plain strings. Several paths are shared: home_mkt_exchange and subscribe each back more than one
 * method, and world_index/list is parsed into two different types.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.BourseInteroduction;
import com.talrovex.chaindd.bean.DdIndexIntroduction;
import com.talrovex.chaindd.bean.Moneylows;
import com.talrovex.chaindd.bean.Premium;
import com.talrovex.chaindd.bean.quotes.Announcement;
import com.talrovex.chaindd.bean.quotes.Coin;
import com.talrovex.chaindd.bean.quotes.ExchangeRanking;
import com.talrovex.chaindd.bean.quotes.GlobalIndex;
import com.talrovex.chaindd.bean.quotes.GlobalIndex2;
import com.talrovex.chaindd.bean.quotes.HotCoin;
import com.talrovex.chaindd.bean.quotes.MarketDistribution;
import com.talrovex.chaindd.bean.quotes.MarketSentimentIndex;
import com.talrovex.chaindd.bean.quotes.OffMarketPremium;
import com.talrovex.chaindd.bean.quotes.PremiumV2;
import com.talrovex.chaindd.bean.quotes.QuotesRecommend;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.bean.quotes.TransactionPairData;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getCoinList is overloaded. Without arguments it reads coin/list as Coin items, and with an
 * exchange key it reads home_mkt_exchange as TransactionPair items. getExchangeTxPairDataList
 * queries that same path with an added currency and parses the reply as TransactionPairData. The
 * hot coin path begins with a slash, so Retrofit resolves it from the host root and drops any path
 * segment of the base URL. getRankingList takes Integer map values, which Retrofit turns into
 * query text with toString, so a value of 20 is sent as the text 20.
 */
public interface QuotesService {
    /**
     * 获取币种列表数据
     *
     * @return Observable  Coin
     */
    @GET("v2/digiccy/coin/list")
    Observable<ResultList<Coin>> getCoinList();

    /**
     * 热门交易所列表数据
     *
     * @param exch_key 大交易所key
     * @return ResultList<TransactionPair>
     */
    @GET("v2/digiccy/home_mkt_exchange")
    Observable<ResultList<TransactionPair>> getCoinList(@Query("exch_key") String exch_key);

    /**
     * Reads mkt_exchange for the coin named by coin_show. The identifier is sent as a query
     * parameter, whereas getCoinDetail puts it in the path. The reply is parsed as TransactionPair
     * items.
     */
    @GET("v2/digiccy/mkt_exchange")
    Observable<ResultList<TransactionPair>> getCoinMarket(@Query("coin_show") String coin_show);

    /**
     * 热门交易所列表数据
     *
     * @param exch_key 大交易所key
     * @param currency   币种
     * @return ResultList<TransactionPairData>
     */
    @GET("v2/digiccy/home_mkt_exchange")
    Observable<ResultList<TransactionPairData>> getExchangeTxPairDataList(@Query("exch_key") String exch_key, @Query("currency") String currency);

    /**
     * 获取币种详情数据以及相关的新闻文章等内容
     *
     * @param coin_show 币种标识
     * @param query offset、limit
     * @return Observable  Coin
     */
    @GET("v2/digiccy/coin/{coin_show}")
    Observable<Result<Coin>> getCoinDetail(@Path("coin_show") String coin_show, @QueryMap Map<String, String> query);

    /**
     * 订阅币种
     *
     * @param currencies currencies
     * @return Observable
     */
    @FormUrlEncoded
    @POST("v2/digiccy/subscribe")
    Observable<Result<Object>> postMktSubscribe(@Field("currencies") String currencies);

    /**
     * Sends the same form POST as postMktSubscribe, a single currencies field, so the server
     * receives identical requests from both. deleteMktSubscribe sends the currencies value as a
     * query parameter instead, because its DELETE carries no form body.
     */
    @FormUrlEncoded
    @POST("v2/digiccy/subscribe")
    Observable<Result<Object>> topMktSubscribe(@Field("currencies") String currencies);
    /**
     * 取消订阅币种
     * @param currencies currencies
     * @return Observable
     */
    @DELETE("v2/digiccy/subscribe")
    Observable<Result<Object>> deleteMktSubscribe(@Query("currencies") String currencies);

    /**
     * 获取文章相关的币种列表
     *
     * @return Observable
     */
    @GET("v2/digiccy/tags/{post_guid}")
    Observable<ResultList<TransactionPair>> getArticleCoinList(@Path("post_guid") String post_guid);

    /**
     * 返回当前订阅列表
     *
     * @return Observable
     */
    @GET("v2/digiccy/subscribe")
    Observable<ResultList<TransactionPair>> getMktSubscribe();

    /**
     * 涨跌行情榜
     *
     * @return Observable
     */
    @GET("v2/digiccy/market_trend/list")
    Observable<ResultList<TransactionPair>> getQuoteChange(@Query("trend_type") String trend_type);

    /**
     * 24H成交量榜
     * [{currency:<币种名称>, currency_show:<币种标识>,traded_volume:<文字描述成交量>,traded_volume_base_currency:<以usd计算的成交量>}]
     * @return Observable
     */
    @GET("v2/digiccy/market_volume/list")
    Observable<ResultList<TransactionPair>> getQuoteVolume();

    /**
     * 数据货币关注的
     * [{currency:<币种名称>, currency_show:<币种标识>,traded_volume:<文字描述交易量>……｝
     * @return Observable
     */
    @GET("v2/digiccy/recommend/list")
    Observable<ResultList<TransactionPair>> getDigiccyRecommend();

    /**
     * 热门币种
     * @return Observable
     */
    @GET("/v2/digiccy/hot/coin")
    Observable<ResultList<HotCoin>> getHotCoinList();

    /**
     * 数据货币升贴水
     * @return Observable
     */
    @GET("v3/digiccy/transaction_premium")
    Observable<Result<Premium>> getPremium();

    /**
     * Reads the v2 premium path and expects a list of PremiumV2 items, while getPremium reads the
     * v3 path and expects one Premium object. The two replies have different shapes.
     */
    @GET("v2/digiccy/transaction_premium")
    Observable<ResultList<PremiumV2>> getPremiumV2();

    /**
     * 数据货币板块推荐
     *
     * @param limit 限制推荐板块的个数
     * @return Observable
     */
    @GET("v2/digiccy/recommend/panels")
    Observable<ResultList<QuotesRecommend>> getQuotesRecommend(@Query("limit") int limit);

    /**
     * 全球指数
     *
     * @return Observable<ResultList<GlobalIndex>>
     */
    @GET("v2/digiccy/world_index/list")
    Observable<ResultList<GlobalIndex>> getGlobalIndex();

    /**
     * 全球三大交易所
     *
     * @return Observable<ResultList<String>>
     */
    @GET("v2/digiccy/exchange")
    Observable<ResultList<String>> getChannelList();

    /**
     * 指数简介
     *
     * @return Observable<Result<DdIndexIntroduction>>
     */
    @GET("v2/digiccy/exponential/intro")
    Observable<Result<DdIndexIntroduction>> getDdIndexDetail();

    /**
     * 交易所简介
     *
     * @return Observable
     */
    @GET("v2/digiccy/exchange/intro")
    Observable<Result<BourseInteroduction>> getBourseInteroduction(@Query("exch_key" ) String exch_key);


    /**
     * 获取数据货币资金流
     *
     * @param params offset limit
     * @return Observable Observable<ResultList<Moneylows>>
     */
    @GET("v2/digiccy/fund_flow")
    Observable<ResultList<Moneylows>> getDigiccyFundFlow(@QueryMap Map<String, String> params);

    /**
     * 获取公告列表
     *
     * @param params offset limit
     * @return Observable Observable<ResultList<Announcement>>
     */
    @GET("v2/digiccy/bulletin/list")
    Observable<ResultList<Announcement>> getDigiccyBulletin(@QueryMap Map<String, String> params);

    /**
     * 获取公告详情
     *
     * @param bulletin_id 公告id
     * @return Observable Observable<Result<Announcement>>
     */
    @GET("v2/digiccy/bulletin/{bulletin_id}")
    Observable<Result<Announcement>> getDigiccyBulletinDetail(@Path("bulletin_id") String bulletin_id);

    /**
     * 获取币种列表
     * @param exchange exchange
     * @return  Observable
     */
    @GET("v2/digiccy/{exchange}/currency/list")
    Observable<ResultList<String>> getCoinsOfExchange(@Path("exchange") String exchange);

    /**
     * 获取交易对走势
     * @param exchange exchange
     * @return  Observable
     */
    @GET("v2/digiccy/trend/{exch_key}/{pair_key}")
    Observable<ResultList<Trend>> getPairList(@Path("exch_key") String exchange,@Path("pair_key") String pair_key);

    /**
     * 获取交易所ticker数据
     * @param rank_type 当前排名信息
     * @return Observable
     */
    @GET("v2/digiccy/ranking/{rank_type}")
    Observable<ResultList<TransactionPairData>> getRankingList(@Path("rank_type") String rank_type, @QueryMap Map<String,Integer> params);

    /**
     * 获取市场情绪指数
     * @return Observable
     */
    @GET("v2/digiccy/fgi")
    Observable<Result<MarketSentimentIndex>> getMarketSentimentIndex();

    /**
     * Takes no parameters and returns one MarketDistribution, wrapped in Result, read from the
     * pair distribution path.
     */
    @GET("v2/digiccy/pair/distribution")
    Observable<Result<MarketDistribution>> getMarketDistribution();

    /**
     * Reads exchange_top with query parameters supplied by the caller and returns ExchangeRanking
     * items in a ResultList. Unlike getRankingList, its map values are strings, so the caller must
     * convert any numbers first.
     */
    @GET("v2/digiccy/exchange_top")
    Observable<ResultList<ExchangeRanking>> getExchangeRanking(@QueryMap Map<String,String> params);

    /**
     * 获取全球市场指数列表
     * @return Observable
     */
    @GET("v2/digiccy/world_index/list")
    Observable<ResultList<GlobalIndex2>> getGlobalIndex2();

    /**
     * 获取场外溢价
     * @return 场外溢价数据
     */
    @GET("v2/digiccy/premium/{coin}")
    Observable<Result<OffMarketPremium>> getOffMarketPremium(@Path("coin") String coin);
}
