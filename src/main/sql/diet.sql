-- The app's database (assets/diet.sqlite is built from this file).
--
-- Ids 0 and 1 are markers in diet entries (0 = quick-add kcal, 1 = kitchen dish), so catalogue ids
-- start at 2. Category columns hold at most two comma-separated ids ('n', 'n,m').

-- One row per day. LoginActivity inserts all 12 columns by position; the other inserts leave out
-- day, so it is the rowid. Meal columns hold "0" or comma-separated entries. Shipped empty.
CREATE TABLE diet (
	day INTEGER PRIMARY KEY,
	b_id TEXT,
	m1_id TEXT,
	l_id TEXT,
	m2_id TEXT,
	d_id TEXT,
	e_id TEXT,
	max_calorie INTEGER,
	timestamp_today INTEGER,
	weight_today REAL,
	water INTEGER,
	update_row INTEGER
);

-- Foods. calories, protein, carbohydrate, fiber and fat are per 100 g (NULL = not known). Unit n
-- (1 cup ... 11 ladle) is read by position as column n + 7, so cup..ladle must stay at columns
-- 8..18. A unit column holds the unit's weight in hundreds of grams (NULL = unit not offered).
-- Categories: 0 my ingredients, 1 dairy, 2 drinks, 3 dishes, 4 fast food, 5 fruit,
-- 6 vegetables, 7 bread/grains/pulses, 8 meat and protein, 9 nuts and dried fruit,
-- 10 cooking ingredients, 11 snacks. No favorite/recent column here (see the joins).
CREATE TABLE calories (
	id INTEGER PRIMARY KEY,
	name TEXT,
	calories INTEGER,
	category TEXT,
	protein REAL,
	carbohydrate REAL,
	fiber REAL,
	fat REAL,
	cup REAL,
	glass REAL,
	spoon REAL,
	tea_spoon REAL,
	skimmer REAL,
	match_box REAL,
	piece REAL,
	one_number REAL,
	palm REAL,
	skewer REAL,
	ladle REAL
);

INSERT INTO calories (id,name,calories,category,protein,carbohydrate,fiber,fat,cup,glass,spoon,tea_spoon,skimmer,match_box,piece,one_number,palm,skewer,ladle) VALUES
	(2, 'شیر پرچرب', 61, '1,2', 3.15, 4.8, 0, 3.25, NULL, 2.44, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(3, 'ماست کم چرب', 63, '1', 5.25, 7.04, 0, 1.55, 2.45, NULL, 0.15, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(4, 'پنیر سفید (فتا)', 264, '1', 14.21, 4.09, 0, 21.28, NULL, NULL, NULL, NULL, NULL, 0.3, NULL, NULL, NULL, NULL, NULL),
	(5, 'آب پرتقال طبیعی', 45, '2', 0.7, 10.4, 0.2, 0.2, NULL, 2.48, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(6, 'چای بدون قند', 1, '2', 0, 0.3, 0, 0, NULL, 2.37, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(7, 'ماکارونی پخته', 158, '3', 5.8, 30.86, 1.8, 0.93, 1.4, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(8, 'پیتزا پنیری', 266, '4', 11.39, 33.33, 2.3, 9.69, NULL, NULL, NULL, NULL, NULL, NULL, 1.07, NULL, NULL, NULL, NULL),
	(9, 'سیب', 52, '5', 0.26, 13.81, 2.4, 0.17, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1.82, NULL, NULL, NULL),
	(10, 'موز', 89, '5', 1.09, 22.84, 2.6, 0.33, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1.18, NULL, NULL, NULL),
	(11, 'گوجه فرنگی', 18, '6', 0.88, 3.89, 1.2, 0.2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1.23, NULL, NULL, NULL),
	(12, 'خیار', 15, '6', 0.65, 3.63, 0.5, 0.11, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(13, 'نان تست سفید', 266, '7', 7.64, 50.61, 2.4, 3.29, NULL, NULL, NULL, NULL, NULL, NULL, 0.25, NULL, NULL, NULL, NULL),
	(14, 'برنج سفید پخته', 130, '7', 2.69, 28.17, 0.4, 0.28, 1.58, NULL, 0.1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(15, 'عدس پخته', 116, '7,8', 9.02, 20.13, 7.9, 0.38, 1.98, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(16, 'سینه مرغ بدون پوست (کبابی)', 165, '8', 31.02, 0, 0, 3.57, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0.85, NULL, NULL),
	(17, 'تخم مرغ آب پز', 155, '8', 12.58, 1.12, 0, 10.61, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0.5, NULL, NULL, NULL),
	(18, 'گردو', 654, '9', 15.23, 13.71, 6.7, 65.21, 1.17, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(19, 'کشمش', 299, '9', 3.07, 79.18, 3.7, 0.46, 1.45, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(20, 'روغن زیتون', 884, '10', 0, 0, 0, 100, NULL, NULL, 0.135, 0.045, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(21, 'شکر', 387, '10', 0, 99.98, 0, 0, NULL, NULL, 0.125, 0.042, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(22, 'چیپس سیب زمینی', 536, '11', 6.56, 52.9, 3.1, 34.6, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);

-- Exercises. exercise_metabolism is kcal per kg of body weight per hour (the MET value).
-- Categories: 0 walking, 1 running, 2 cycling, 3 sports, 4 on the spot, 5 fishing and hunting,
-- 6 dance. No favorite/recent column here (see the joins).
CREATE TABLE exercise_metabolism (
	exercise_id INTEGER PRIMARY KEY,
	exercise_name TEXT,
	exercise_metabolism REAL,
	category TEXT
);

INSERT INTO exercise_metabolism (exercise_id,exercise_name,exercise_metabolism,category) VALUES
	(2, 'پیاده روی آرام (۴ کیلومتر در ساعت)', 3.0, '0'),
	(3, 'پیاده روی تند (۵.۵ کیلومتر در ساعت)', 4.3, '0'),
	(4, 'دویدن (۸ کیلومتر در ساعت)', 8.3, '1'),
	(5, 'دویدن (۱۰ کیلومتر در ساعت)', 9.8, '1'),
	(6, 'دوچرخه سواری تفریحی (کمتر از ۱۶ کیلومتر در ساعت)', 4.0, '2'),
	(7, 'دوچرخه سواری (۱۹ تا ۲۲ کیلومتر در ساعت)', 8.0, '2'),
	(8, 'فوتبال تفریحی', 7.0, '3'),
	(9, 'والیبال غیر رقابتی', 3.0, '3'),
	(10, 'طناب زدن (متوسط)', 11.8, '3,4'),
	(11, 'یوگا', 2.5, '4'),
	(12, 'ماهیگیری', 3.5, '5'),
	(13, 'شکار', 5.0, '5'),
	(14, 'رقص ایروبیک', 7.3, '6'),
	(15, 'رقص آرام', 3.0, '6');

-- Food events: recent additions (recent=1, qty in hundreds of grams for unit 0, else units)
-- and favourites (favorite=1). No name column (see the joins).
CREATE TABLE event_calories (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	calories_id INTEGER,
	qty REAL,
	unit INTEGER,
	recent INTEGER,
	favorite INTEGER
);

-- Exercise events: recent additions (exercise_time in minutes) and favourites.
CREATE TABLE event_exercise (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	exercise_id INTEGER,
	exercise_time REAL,
	recent INTEGER,
	favorite INTEGER
);

-- Dishes. category '0' = the user's own (calorie_specifications "foodId unit count,..."); the
-- built-in categories 1-5 (1 vegetarian and salads, 2 meat, 3 soups, 4 desserts, 5 drinks and
-- diet) hold free text "header@label,value:label,value". max_calorie is the whole dish, people
-- the servings (never 0), duration in minutes. Each built-in dish has picture/id_<id>.jpg.
CREATE TABLE kitchen (
	kitchen_id INTEGER PRIMARY KEY,
	title TEXT,
	category TEXT,
	calorie_specifications TEXT,
	recipe TEXT,
	max_calorie INTEGER,
	duration INTEGER,
	people INTEGER
);

INSERT INTO kitchen (kitchen_id,title,category,calorie_specifications,recipe,max_calorie,duration,people) VALUES
	(2, 'سالاد شیرازی', '1',
	 'مواد لازم برای ۴ نفر@گوجه فرنگی,۲ عدد:خیار,۲ عدد:پیاز,۱ عدد کوچک:آب لیمو ترش,۳ قاشق غذاخوری:نعناع خشک,۱ قاشق چای خوری:نمک,به مقدار لازم',
	 'گوجه فرنگی، خیار و پیاز را بشویید و به صورت مکعب های کوچک خرد کنید. مواد خرد شده را در یک کاسه بریزید و آب لیمو ترش، نعناع خشک و نمک را به آن اضافه کنید و هم بزنید. سالاد را نیم ساعت در یخچال بگذارید تا طعم ها به هم برسند و سپس سرو کنید.',
	 115, 15, 4),
	(3, 'عدسی', '3',
	 'مواد لازم برای ۴ نفر@عدس,۲۰۰ گرم:پیاز,۱ عدد متوسط:روغن زیتون,۱ قاشق غذاخوری:آب,۶ لیوان:زردچوبه و نمک,به مقدار لازم',
	 'عدس را پاک کنید، بشویید و با شش لیوان آب روی حرارت بگذارید. پیاز را خرد کنید و در روغن زیتون تفت دهید تا طلایی شود، سپس زردچوبه را به آن اضافه کنید. پیاز داغ را به عدس اضافه کنید و بگذارید حدود یک ساعت با حرارت ملایم بپزد تا عدس کاملا نرم شود. در پایان نمک را اضافه کنید و گرم سرو کنید.',
	 867, 60, 4),
	(4, 'سالاد ماست و خیار', '1',
	 'مواد لازم برای ۲ نفر@ماست کم چرب,۲ پیمانه:خیار,۲ عدد:نعناع خشک,۱ قاشق چای خوری:نمک,به مقدار کم',
	 'خیار را بشویید و ریز خرد کنید. ماست را در کاسه ای بریزید، خیار، نعناع خشک و نمک را به آن اضافه کنید و خوب هم بزنید. تا هنگام سرو در یخچال نگه دارید.',
	 340, 10, 2);
