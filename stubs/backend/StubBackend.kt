// A stand-in for the app's REST backend, for running and testing the app here, where the real
// server cannot be had. It serves every ApiService endpoint under /api/v1/ on 127.0.0.1 with real
// in-memory state (users, sessions, OTPs, referral tree, plans, orders, wallet, rewards,
// notifications, config), answering HTTP 200 with {"success","message","data"} whose data matches
// the app's data/model classes. Uses only the JDK's HttpServer and Gson.
// What lies outside the app is driven by a test's own calls: OTPs are printed to the log and read
// with otpFor(), a UPI payment counts only once markPaid(utr) was called, and the config switches
// are set with setMaintenance()/setForceUpdate().
// Standalone: run stubs.backend.StubBackendKt [port] (default 8080).
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A user as the stub keeps it; userByMobile() hands out copies. */
data class StubUser(
    val id: Long,
    val mobile: String,
    var password: String,
    var name: String?,
    var email: String?,
    val referralCode: String,
    var referredBy: Long?,
    var walletBalance: Double = 0.0,
    var totalInvestment: Double = 0.0,
    var totalCommission: Double = 0.0,
    var totalWithdrawn: Double = 0.0,
    var bankName: String? = null,
    var accountNumber: String? = null,
    var ifscCode: String? = null,
    var accountHolderName: String? = null,
    var upiId: String? = null,
    var fcmToken: String? = null,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    var updatedAt: LocalDateTime = createdAt
)

private class Plan(val id: Long, val name: String, val amount: Double, val daily: Double, val days: Int, val category: String)

private class Order(val id: String, val userId: Long, val plan: Plan, val method: String, val createdAt: LocalDateTime) {
    var status = "pending"
    var txid: String? = null
    var completedAt: LocalDateTime? = null
}

private class Tx(val id: Long, val userId: Long, val type: String, val amount: Double, val description: String, val level: String?, val createdAt: LocalDateTime)

private class Otp(val purpose: String, val code: String, val signup: JsonObject? = null)

/** metric: "orders" (completed orders), "invested" (total), "directs" (level-B members), "today" (invested today). */
private class RewardDef(val id: Long, val category: String, val metric: String, val title: String, val description: String, val amount: Double, val milestone: Int)

/** Ends a request with success=false and this message. */
private class Refusal(message: String) : Exception(message)

private class NoRoute : Exception()

private fun refuse(message: String): Nothing = throw Refusal(message)

private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

private fun money(value: Double) = String.format(Locale.US, "%.2f", value)

private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun LocalDateTime.text() = format(TIME)

private fun label(date: LocalDate, pattern: String) = date.format(DateTimeFormatter.ofPattern(pattern, Locale.US))

class StubBackend {
    private val lock = Any()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    private val users = mutableListOf<StubUser>()
    private val tokens = HashMap<String, Long>()
    private val otps = HashMap<String, Otp>()
    private val orders = mutableListOf<Order>()
    private val txs = mutableListOf<Tx>()
    private val notifications = mutableListOf<Map<String, Any?>>()
    private val paidUtrs = HashSet<String>()
    private val usedUtrs = HashSet<String>()
    private val claims = HashSet<String>()

    private var maintenance = false
    private var maintenanceMessage: String? = null
    private var forceUpdate = false
    private var appVersion = "1.0.0"
    private var updateUrl: String? = null
    var privacyPolicy = "We keep your mobile number, profile and payout details only to run your account."
    private val commissionPercentage = 5.0
    private val usdtRate = 88.5
    private val payeeUpi = "stubmerchant@upi"
    private val payeeName = "Stub Merchant"

    private val plans = listOf(
        Plan(1, "Starter", 500.0, 20.0, 30, "basic"),
        Plan(2, "Silver", 1000.0, 45.0, 30, "basic"),
        Plan(3, "Gold", 5000.0, 250.0, 45, "premium"),
        Plan(4, "Platinum", 10000.0, 550.0, 60, "premium"),
        Plan(5, "Diamond", 25000.0, 1500.0, 90, "vip")
    )

    private val rewardDefs = listOf(
        RewardDef(1, "newbie", "orders", "First Investment", "Buy your first plan", 50.0, 1),
        RewardDef(2, "newbie", "invested", "Investor", "Invest 5000 in total", 150.0, 5000),
        RewardDef(3, "team", "directs", "Team Starter", "Invite 3 friends who sign up with your code", 100.0, 3),
        RewardDef(4, "team", "directs", "Team Leader", "Invite 10 friends who sign up with your code", 500.0, 10),
        RewardDef(5, "daily", "today", "Daily 1000", "Invest 1000 today", 10.0, 1000),
        RewardDef(6, "daily", "today", "Daily 5000", "Invest 5000 today", 60.0, 5000)
    )

    /** "milestone:reward" pairs, comma separated, as the rewards screen reads them. */
    private val dailyRules = rewardDefs.filter { it.category == "daily" }.joinToString(", ") { "${it.milestone}:${it.amount.toInt()}" }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    fun start(port: Int = 0): StubBackend {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/v1/") { handle(it) }
            start()
        }
        return this
    }

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/v1/"

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ── Test calls ───────────────────────────────────────────────────────────

    /** The OTP last sent to this mobile and not yet used, or null. */
    fun otpFor(mobile: String): String? = synchronized(lock) { otps[mobile]?.code }

    /** Marks a UTR as received by the payee, so verifying an order with it succeeds. */
    fun markPaid(utr: String) = synchronized(lock) { paidUtrs += utr.trim() }

    fun fcmTokenOf(mobile: String): String? = synchronized(lock) { users.find { it.mobile == mobile }?.fcmToken }

    fun addNotification(title: String, content: String): Long = synchronized(lock) {
        val id = (notifications.maxOfOrNull { it["id"] as Long } ?: 0L) + 1
        notifications += mapOf("id" to id, "title" to title, "content" to content, "created_at" to LocalDateTime.now().text())
        id
    }

    fun setMaintenance(on: Boolean, message: String? = null) = synchronized(lock) {
        maintenance = on
        maintenanceMessage = message
    }

    fun setForceUpdate(on: Boolean, version: String, url: String? = null) = synchronized(lock) {
        forceUpdate = on
        appVersion = version
        updateUrl = url
    }

    /** Seeds a user (referralCode: the referrer's code) and returns a fresh bearer token for it. */
    fun createUser(mobile: String, password: String, name: String, referralCode: String? = null): String = synchronized(lock) {
        require(findUser(mobile) == null) { "Mobile $mobile is already registered" }
        issueToken(newUser(mobile, password, name, null, referralCode))
    }

    /** A snapshot of the user with this mobile, or null. */
    fun userByMobile(mobile: String): StubUser? = synchronized(lock) { findUser(mobile)?.copy() }

    // ── HTTP ─────────────────────────────────────────────────────────────────

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
        val (status, body) = try {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val request = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val (message, data) = synchronized(lock) { route(method, path, request, token) }
            200 to envelope(true, message, data)
        } catch (e: Refusal) {
            200 to envelope(false, e.message, null)
        } catch (e: NoRoute) {
            404 to envelope(false, "Not found", null)
        } catch (e: Exception) {
            500 to envelope(false, "Server error: ${e.message}", null)
        }
        println("[StubBackend] $method /$path -> ${body["success"]}: ${body["message"]}")
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(success: Boolean, message: String?, data: Any?) = mapOf("success" to success, "message" to message, "data" to data)

    private fun route(method: String, path: String, req: JsonObject, token: String?): Pair<String, Any?> {
        val me by lazy { token?.let { tokens[it] }?.let { id -> users.first { it.id == id } } ?: refuse("Unauthenticated") }
        val mobile = req.str("mobile")?.trim().orEmpty()
        val seg = path.split("/")
        return when ("$method $path") {
            "POST login" -> {
                val user = findUser(mobile)
                if (user == null || user.password.isEmpty() || user.password != req.str("password")) refuse("Invalid mobile or password")
                "Login successful" to session(user, false)
            }
            "POST logout" -> {
                me
                tokens.remove(token)
                "Logged out" to null
            }
            "POST register" -> {
                val name = req.str("name")?.trim()
                if (name.isNullOrEmpty()) refuse("Name is required")
                val code = req.str("referral_code")?.trim()
                if (!code.isNullOrEmpty() && me.referredBy == null) {
                    val referrer = referrer(code)
                    if (referrer.id == me.id) refuse("You cannot use your own referral code")
                    me.referredBy = referrer.id
                }
                me.name = name
                me.email = req.str("email")?.trim()?.ifEmpty { null } ?: me.email
                me.updatedAt = LocalDateTime.now()
                "Registration complete" to mapOf("user" to userJson(me))
            }
            "POST register/request" -> {
                if (req.str("name").isNullOrBlank() || mobile.isEmpty() || req.str("password").isNullOrEmpty()) {
                    refuse("Name, mobile and password are required")
                }
                if (findUser(mobile) != null) refuse("This mobile number is already registered")
                req.str("referral_code")?.trim()?.takeIf { it.isNotEmpty() }?.let { referrer(it) }
                sendOtp(mobile, "signup", req)
                "OTP sent to $mobile" to null
            }
            "POST register/verify" -> {
                val signup = checkOtp(mobile, req.str("otp"), "signup").signup!!
                otps.remove(mobile)
                if (findUser(mobile) != null) refuse("This mobile number is already registered")
                val user = newUser(mobile, signup.str("password")!!, signup.str("name")!!.trim(), signup.str("email"), signup.str("referral_code"))
                "Registration successful" to session(user, true)
            }
            "POST send-otp" -> {
                if (mobile.isEmpty()) refuse("Mobile number is required")
                sendOtp(mobile, "login")
                "OTP sent to $mobile" to null
            }
            "POST verify-otp" -> {
                val otp = checkOtp(mobile, req.str("otp"), "login", "reset")
                if (otp.purpose == "reset") {
                    // Kept for reset-password, which checks the same OTP again.
                    "OTP verified" to session(findUser(mobile) ?: refuse("No account found for this mobile number"), false)
                } else {
                    otps.remove(mobile)
                    val existing = findUser(mobile)
                    "OTP verified" to session(existing ?: newUser(mobile, "", null, null, null), existing == null)
                }
            }
            "POST forget-password" -> {
                findUser(mobile) ?: refuse("No account found for this mobile number")
                sendOtp(mobile, "reset")
                "OTP sent to $mobile" to null
            }
            "POST reset-password" -> {
                checkOtp(mobile, req.str("otp"), "reset")
                val newPassword = req.str("new_password")
                if (newPassword.isNullOrEmpty()) refuse("New password is required")
                otps.remove(mobile)
                findUser(mobile)!!.apply { password = newPassword; updatedAt = LocalDateTime.now() }
                "Password reset successful" to null
            }
            "GET profile" -> "Profile loaded" to profileJson(me)
            "POST profile/payout-details" -> {
                req.str("bank_name")?.let { me.bankName = it }
                req.str("account_number")?.let { me.accountNumber = it }
                req.str("ifsc_code")?.let { me.ifscCode = it }
                req.str("account_holder_name")?.let { me.accountHolderName = it }
                req.str("upi_id")?.let { me.upiId = it }
                me.updatedAt = LocalDateTime.now()
                "Payout details saved" to profileJson(me)
            }
            "POST profile/fcm-token" -> {
                val fcm = req.str("fcm_token")
                if (fcm.isNullOrBlank()) refuse("FCM token is required")
                me.fcmToken = fcm
                "FCM token updated" to null
            }
            "GET wallet" -> "Wallet loaded" to mapOf(
                "wallet_balance" to money(me.walletBalance),
                "total_commission" to money(me.totalCommission),
                "total_withdrawn" to money(me.totalWithdrawn),
                "transactions" to txsOf(me).map(::txJson)
            )
            "GET plans" -> "Plans loaded" to plans.map(::planJson)
            "POST orders" -> createOrder(me, req)
            "GET orders" -> "Orders loaded" to orders.filter { it.userId == me.id }.reversed().map(::orderJson)
            "GET team" -> "Team loaded" to teamJson(me)
            "GET rewards" -> "Rewards loaded" to rewardsOf(me).map { it.second }
            "GET statistics" -> "Statistics loaded" to statisticsJson(me)
            "GET notifications" -> "Notifications loaded" to notifications.reversed()
            "GET config" -> "Config loaded" to configJson()
            else -> when {
                method == "POST" && seg.size == 3 && seg[0] == "orders" && seg[2] == "verify" -> verifyPayment(me, seg[1], req.str("payment_txid"))
                method == "POST" && seg.size == 3 && seg[0] == "rewards" && seg[2] == "claim" -> claimReward(me, seg[1].toLongOrNull())
                else -> throw NoRoute()
            }
        }
    }

    // ── Users, sessions, OTPs ────────────────────────────────────────────────

    private fun findUser(mobile: String) = users.find { it.mobile == mobile }

    private fun referrer(code: String) = users.find { it.referralCode.equals(code.trim(), ignoreCase = true) } ?: refuse("Invalid referral code")

    private fun randomString(alphabet: String, length: Int) = (1..length).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")

    private fun newUser(mobile: String, password: String, name: String?, email: String?, referralCode: String?): StubUser {
        val referredBy = referralCode?.trim()?.takeIf { it.isNotEmpty() }?.let { referrer(it).id }
        var code: String
        do code = randomString("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6) while (users.any { it.referralCode == code })
        return StubUser(users.size + 1L, mobile, password, name, email?.ifBlank { null }, code, referredBy).also { users += it }
    }

    private fun issueToken(user: StubUser) = randomString("abcdefghijklmnopqrstuvwxyz0123456789", 40).also { tokens[it] = user.id }

    private fun session(user: StubUser, isNew: Boolean) = mapOf("token" to issueToken(user), "is_new_user" to isNew, "user" to userJson(user))

    private fun sendOtp(mobile: String, purpose: String, signup: JsonObject? = null) {
        val code = String.format("%06d", random.nextInt(1_000_000))
        otps[mobile] = Otp(purpose, code, signup)
        println("[StubBackend] OTP for $mobile ($purpose): $code")
    }

    private fun checkOtp(mobile: String, code: String?, vararg purposes: String): Otp {
        val otp = otps[mobile]
        if (otp == null || otp.purpose !in purposes || otp.code != code?.trim()) refuse("Invalid OTP")
        return otp
    }

    // ── Orders, payments, commissions ────────────────────────────────────────

    private fun createOrder(user: StubUser, req: JsonObject): Pair<String, Any?> {
        val plan = plans.find { it.id == req.get("plan_id")?.asLong } ?: refuse("Plan not found")
        val method = req.str("payment_method")?.ifBlank { null } ?: "upi_qr"
        val order = Order("ORD${100001 + orders.size}", user.id, plan, method, LocalDateTime.now()).also { orders += it }
        val amount = money(plan.amount)
        val paymentData = mapOf(
            "upi_id" to payeeUpi,
            "payee_name" to payeeName,
            "amount" to amount,
            "remark" to order.id,
            "order_id" to order.id,
            "payment_method" to method,
            "upi_link" to "upi://pay?pa=$payeeUpi&pn=Stub%20Merchant&am=$amount&tn=${order.id}&cu=INR"
        )
        return "Order created" to mapOf("order" to orderJson(order), "payment_data" to paymentData)
    }

    private fun verifyPayment(user: StubUser, orderId: String, txid: String?): Pair<String, Any?> {
        val order = orders.find { it.id == orderId && it.userId == user.id } ?: refuse("Order not found")
        if (order.status == "completed") return "Payment already verified" to orderJson(order)
        val utr = txid?.trim()
        if (utr.isNullOrEmpty()) refuse("Please enter the UTR of your payment")
        if (utr in usedUtrs) refuse("This UTR has already been used")
        if (utr !in paidUtrs) refuse("Payment not received for this UTR")
        usedUtrs += utr
        val now = LocalDateTime.now()
        order.status = "completed"
        order.txid = utr
        order.completedAt = now
        user.totalInvestment += order.plan.amount
        user.updatedAt = now
        addTx(user, "investment", order.plan.amount, "Purchased ${order.plan.name} plan", null)
        val levelB = user.referredBy?.let { id -> users.find { it.id == id } }
        val levelC = levelB?.referredBy?.let { id -> users.find { it.id == id } }?.takeIf { it.id != user.id }
        levelB?.let { payCommission(it, order.plan.amount * commissionPercentage / 100, "B", user) }
        levelC?.let { payCommission(it, order.plan.amount * commissionPercentage / 200, "C", user) }
        return "Payment verified" to orderJson(order)
    }

    private fun payCommission(to: StubUser, amount: Double, level: String, from: StubUser) {
        to.walletBalance += amount
        to.totalCommission += amount
        addTx(to, "commission", amount, "Level $level commission from ${from.name ?: from.mobile}", level)
    }

    private fun addTx(user: StubUser, type: String, amount: Double, description: String, level: String?) {
        txs += Tx(txs.size + 1L, user.id, type, amount, description, level, LocalDateTime.now())
    }

    private fun txsOf(user: StubUser) = txs.filter { it.userId == user.id }.reversed()

    private fun completed(user: StubUser) = orders.filter { it.userId == user.id && it.status == "completed" }

    private fun activeOrders(user: StubUser) = completed(user).filter { it.completedAt!!.plusDays(it.plan.days.toLong()).isAfter(LocalDateTime.now()) }

    /** Daily income earned so far: one daily_commission per full day since payment, up to the plan's duration. */
    private fun earned(order: Order): Double {
        val done = order.completedAt ?: return 0.0
        val days = java.time.Duration.between(done, LocalDateTime.now()).toDays().coerceAtMost(order.plan.days.toLong())
        return days * order.plan.daily
    }

    // ── Rewards ──────────────────────────────────────────────────────────────

    private fun claimKey(user: StubUser, def: RewardDef) =
        "${user.id}:${def.id}:" + if (def.category == "daily") LocalDate.now().toString() else ""

    private fun rewardsOf(user: StubUser): List<Pair<RewardDef, Map<String, Any?>>> {
        val today = LocalDate.now()
        val done = completed(user)
        return rewardDefs.map { def ->
            val current = when (def.metric) {
                "orders" -> done.size.toDouble()
                "invested" -> user.totalInvestment
                "directs" -> users.count { it.referredBy == user.id }.toDouble()
                else -> done.filter { it.completedAt!!.toLocalDate() == today }.sumOf { it.plan.amount }
            }
            val status = when {
                claimKey(user, def) in claims -> "CLAIMED"
                current >= def.milestone -> "CLAIMABLE"
                current > 0 -> "IN_PROGRESS"
                else -> "LOCKED"
            }
            val daily = def.category == "daily"
            def to mapOf(
                "id" to def.id, "title" to def.title, "description" to def.description, "amount" to money(def.amount),
                "category" to def.category, "required_milestone" to def.milestone, "status" to status,
                "current_amount" to current, "target_amount" to def.milestone.toDouble(),
                "date" to if (daily) today.toString() else null, "label" to null, "rules" to if (daily) dailyRules else null
            )
        }
    }

    private fun claimReward(user: StubUser, rewardId: Long?): Pair<String, Any?> {
        val (def, reward) = rewardsOf(user).find { it.first.id == rewardId } ?: refuse("Reward not found")
        when (reward["status"]) {
            "CLAIMED" -> refuse("Reward already claimed")
            "CLAIMABLE" -> Unit
            else -> refuse("Reward is not claimable yet")
        }
        claims += claimKey(user, def)
        user.walletBalance += def.amount
        addTx(user, "reward", def.amount, "Reward: ${def.title}", null)
        return "Reward claimed" to mapOf("wallet_balance" to money(user.walletBalance))
    }

    // ── JSON shapes of the app's models ──────────────────────────────────────

    private fun userJson(u: StubUser) = mapOf(
        "id" to u.id, "mobile" to u.mobile, "name" to u.name, "email" to u.email,
        "referral_code" to u.referralCode, "referred_by" to u.referredBy,
        "wallet_balance" to money(u.walletBalance), "total_investment" to money(u.totalInvestment),
        "total_commission" to money(u.totalCommission), "total_withdrawn" to money(u.totalWithdrawn),
        "bank_name" to u.bankName, "account_number" to u.accountNumber, "ifsc_code" to u.ifscCode,
        "account_holder_name" to u.accountHolderName, "upi_id" to u.upiId,
        "created_at" to u.createdAt.text(), "updated_at" to u.updatedAt.text()
    )

    private fun profileJson(u: StubUser) = activeOrders(u).let { active ->
        mapOf(
            "user" to userJson(u),
            "active_plans_count" to active.size,
            "total_active_invested" to money(active.sumOf { it.plan.amount }),
            "recent_transactions" to txsOf(u).take(5).map(::txJson)
        )
    }

    private fun txJson(t: Tx) = mapOf(
        "id" to t.id, "type" to t.type, "amount" to money(t.amount), "status" to "completed",
        "description" to t.description, "created_at" to t.createdAt.text()
    )

    private fun planJson(p: Plan) = mapOf(
        "id" to p.id, "name" to p.name, "amount" to money(p.amount), "daily_commission" to money(p.daily),
        "duration_days" to p.days, "category" to p.category, "status" to "active"
    )

    private fun orderJson(o: Order) = mapOf(
        "id" to o.id, "user_id" to o.userId, "plan_id" to o.plan.id, "amount" to money(o.plan.amount),
        "status" to o.status, "payment_method" to o.method, "payment_txid" to o.txid,
        "commission_earned" to money(earned(o)), "completed_at" to o.completedAt?.text(),
        "created_at" to o.createdAt.text(), "plan" to planJson(o.plan)
    )

    private fun teamJson(u: StubUser): Map<String, Any?> {
        val levelB = users.filter { it.referredBy == u.id }
        val levelC = users.filter { c -> c.id != u.id && levelB.any { it.id == c.referredBy } }
        val commissions = txs.filter { it.userId == u.id && it.type == "commission" }
        val today = LocalDate.now()
        fun earnedBetween(from: LocalDate, until: LocalDate) =
            commissions.filter { val d = it.createdAt.toLocalDate(); !d.isBefore(from) && d.isBefore(until) }.sumOf { it.amount }
        fun joinedOn(list: List<StubUser>, day: LocalDate) = list.count { it.createdAt.toLocalDate() == day }
        fun member(m: StubUser, level: String) = mapOf(
            "id" to m.id, "name" to (m.name ?: m.mobile), "mobile" to m.mobile, "total_investment" to money(m.totalInvestment),
            "level" to level, "created_at" to m.createdAt.text(), "is_active" to activeOrders(m).isNotEmpty()
        )
        val chart = { label: String, value: Double -> mapOf("label" to label, "value" to value) }
        val performance = mapOf(
            "day" to (6 downTo 0).map { val d = today.minusDays(it.toLong()); chart(label(d, "EEE"), earnedBetween(d, d.plusDays(1))) },
            "week" to (3 downTo 0).map {
                val start = today.minusDays(7L * it + 6)
                chart(label(start, "dd MMM"), earnedBetween(start, start.plusDays(7)))
            },
            "month" to (5 downTo 0).map {
                val month = YearMonth.from(today).minusMonths(it.toLong())
                chart(label(month.atDay(1), "MMM"), earnedBetween(month.atDay(1), month.plusMonths(1).atDay(1)))
            }
        )
        val origin = baseUrl.removeSuffix("api/v1/")
        return mapOf(
            "referral_link" to "${origin}register?ref=${u.referralCode}",
            "referral_code" to u.referralCode,
            "my_total_commission" to money(u.totalCommission),
            "commissions_yesterday" to money(earnedBetween(today.minusDays(1), today)),
            "commissions_today" to money(earnedBetween(today, today.plusDays(1))),
            "total_team_members" to levelB.size + levelC.size,
            "total_team_deposit" to money((levelB + levelC).sumOf { it.totalInvestment }),
            "level_b_today" to joinedOn(levelB, today),
            "level_b_yesterday" to joinedOn(levelB, today.minusDays(1)),
            "level_c_today" to joinedOn(levelC, today),
            "level_c_yesterday" to joinedOn(levelC, today.minusDays(1)),
            "level_b_commission" to money(commissions.filter { it.level == "B" }.sumOf { it.amount }),
            "level_b_deposit" to money(levelB.sumOf { it.totalInvestment }),
            "level_c_commission" to money(commissions.filter { it.level == "C" }.sumOf { it.amount }),
            "level_c_deposit" to money(levelC.sumOf { it.totalInvestment }),
            "performance" to performance,
            "members" to levelB.map { member(it, "B") } + levelC.map { member(it, "C") }
        )
    }

    private fun statisticsJson(u: StubUser): Map<String, Any?> {
        val mine = orders.filter { it.userId == u.id }
        val pending = mine.filter { it.status == "pending" }
        val active = activeOrders(u)
        return mapOf(
            "balance" to money(u.walletBalance),
            "sell" to money(u.totalWithdrawn),
            "deposit" to money(completed(u).sumOf { it.plan.amount }),
            "commission" to money(u.totalCommission),
            "usdt_rate" to usdtRate,
            "in_process_amount" to money(pending.sumOf { it.plan.amount }),
            "in_process_orders" to pending.size,
            "commission_rate" to "${money(commissionPercentage)}%",
            "estimated_income" to money(active.sumOf { it.plan.daily }),
            "selling_status" to if (active.isNotEmpty()) "active" else "inactive",
            "date" to LocalDate.now().toString()
        )
    }

    private fun configJson() = mapOf(
        "website_name" to "Stub Wallet",
        "website_logo" to null,
        "support_contact" to "https://support.example/help",
        "feature_referrals" to true,
        "feature_rewards" to true,
        "welcome_bonus_enabled" to false,
        "daily_attendance_bonus_enabled" to false,
        "app_version" to appVersion,
        "app_update_url" to updateUrl,
        "app_force_update" to forceUpdate,
        "maintenance_mode" to maintenance,
        "maintenance_message" to maintenanceMessage,
        "privacy_policy" to privacyPolicy,
        "about_us" to "Buy investment plans, pay by UPI and earn daily and referral commissions.",
        "terms_conditions" to "Payments are verified by UTR. Commissions are credited to your wallet.",
        "commission_percentage" to commissionPercentage,
        "default_gateway" to "upi_qr",
        "gateway_upi_qr_enabled" to true,
        "gateway_manual_qr_enabled" to true,
        "gateway_upi_qr_name" to "UPI QR",
        "gateway_manual_qr_name" to "Manual QR",
        // Comma separated: "All", "MIN-MAX" (inclusive), "MIN+" (MIN and above).
        "plan_filters" to "All,0-1000,1000-5000,5000+"
    )
}

/** Runs the stub standalone on args[0] (default 8080) until the process is stopped. */
fun main(args: Array<String>) {
    val backend = StubBackend().start(args.getOrNull(0)?.toInt() ?: 8080)
    println("[StubBackend] serving ${backend.baseUrl}")
    Thread.currentThread().join()
}
