-- Sample content of database.db for the server stand-in (made-up English grammar lessons).
-- Plain SQLite, each statement ends with a semicolon at the end of a line (none elsewhere).
-- Categories without subcategories keep their items under sub_id 1.
CREATE TABLE main_category (main_id INTEGER PRIMARY KEY, main_manual_id INTEGER, main_title TEXT, main_header TEXT, main_description TEXT, main_image TEXT, main_color TEXT);
CREATE TABLE sub_category (sub_id INTEGER PRIMARY KEY, main_id INTEGER, sub_manual_id INTEGER, sub_title TEXT, sub_header TEXT, sub_description TEXT, sub_image TEXT);
CREATE TABLE final_data (final_id INTEGER PRIMARY KEY, final_manual_id INTEGER, main_id INTEGER, sub_id INTEGER, final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT);
CREATE TABLE more_apps (more_id TEXT, more_app_id TEXT, more_name TEXT, more_link TEXT, more_icon TEXT, more_package TEXT, more_description TEXT, more_status TEXT);
CREATE TABLE more_info (info_id TEXT, info_app_id TEXT, info_status TEXT, info_link TEXT, info_icon TEXT, info_version TEXT, info_name TEXT, info_package TEXT, info_description TEXT);
CREATE TABLE app_settings (admob_enabled TEXT, facebook_enabled TEXT, admob_native_id TEXT, admob_banner_id TEXT, admob_interstitial_id TEXT, facebook_banner_id TEXT, facebook_interstitial_id TEXT, facebook_native_id TEXT, ironsource_app_key TEXT, facebook_page_id TEXT, publisher_name TEXT, app_name TEXT, own_ads_status TEXT, startapp_flag TEXT, click_interval TEXT, db_version TEXT);

INSERT INTO main_category VALUES
(1, 1, 'Parts of Speech', 'Nouns, verbs and adjectives', 'The word classes every sentence is built from.', '', '#1A237E'),
(2, 3, 'Articles', 'A, an and the', 'When to use a, an, the or no article at all.', '', '#00695C'),
(3, 2, 'Tenses', 'Present, past and future', 'How verbs show the time of an action.', '', '#880E4F'),
(4, 5, 'Punctuation', 'Commas, apostrophes and more', 'The marks that make written English clear.', '', '#424242'),
(5, 4, 'Practice Sentences', 'Sixty short exercises', 'Rewrite each sentence and check the answer.', '', '#1A237E');

INSERT INTO sub_category VALUES
(11, 1, 2, 'Verbs', 'Action and state words', 'Words that say what somebody does or is.', ''),
(12, 1, 1, 'Nouns', 'Naming words', 'Words for people, places, things and ideas.', ''),
(13, 1, 3, 'Adjectives', 'Describing words', 'Words that tell us more about a noun.', '');

INSERT INTO final_data VALUES
(1, 1, 1, 12, 'Common and proper nouns', 'Naming words', '', '<p>A <b>common noun</b> names any member of a group: <i>city, river, teacher</i>. A <b>proper noun</b> names one particular person, place or thing and starts with a capital letter: <i>Paris, the Nile, Mrs Green</i>.</p>', 'The kangaroo jumped over the fence.', 'A. Teacher', '', '1', '0'),
(2, 2, 1, 12, 'Countable and uncountable nouns', 'Can you count it?', '', '<p>Countable nouns have a plural form: <i>one apple, two apples</i>. Uncountable nouns have none: <i>water, advice, information</i>. Use <i>much</i> with uncountable and <i>many</i> with countable nouns.</p>', 'How much water do we need?', '', '', '1', '0'),
(3, 3, 1, 12, 'Plural nouns', 'One, two, many', '', '<p>Most nouns add <b>-s</b> (<i>book, books</i>). Nouns ending in -s, -sh, -ch or -x add <b>-es</b> (<i>box, boxes</i>). Some are irregular: <i>child, children</i> and <i>mouse, mice</i>.</p>', 'The children fed the mice.', 'A. Teacher', '', '1', '0'),
(4, 1, 1, 11, 'Action verbs', 'Doing words', '', '<p>Action verbs describe what somebody or something does: <i>run, write, build, sing</i>.</p>', 'She writes a letter every week.', '', '', '1', '0'),
(5, 2, 1, 11, 'Linking verbs', 'Being words', '', '<p>Linking verbs join the subject to a word that describes it: <i>be, seem, become, feel</i>.</p>', 'The soup smells delicious.', '', '', '1', '0'),
(6, 3, 1, 11, 'Auxiliary verbs', 'Helping words', '', '<p><i>Be</i>, <i>have</i> and <i>do</i> help the main verb to form tenses, questions and negatives.</p>', 'Do you like tea? I have finished.', 'A. Teacher', '', '1', '0'),
(7, 1, 1, 13, 'Comparative adjectives', 'Bigger and better', '', '<p>Short adjectives add <b>-er</b> (<i>tall, taller</i>). Long adjectives use <i>more</i> (<i>more beautiful</i>). Irregular: <i>good, better</i> and <i>bad, worse</i>.</p>', 'My bag is heavier than yours.', '', '', '1', '0'),
(8, 2, 1, 13, 'Order of adjectives', 'Opinion before size', '', '<p>Several adjectives usually follow this order: opinion, size, age, shape, colour, origin, material, purpose.</p>', 'A lovely little old red wooden box.', '', '', '1', '0'),
(21, 2, 2, 1, 'The indefinite article', 'A and an', '', '<p>Use <b>a</b> before a consonant sound and <b>an</b> before a vowel sound: <i>a cat, an hour, a university</i>.</p>', 'I saw an owl and a fox.', 'A. Teacher', '', '1', '0'),
(22, 1, 2, 1, 'The definite article', 'The', '', '<p>Use <b>the</b> when the listener knows which thing you mean, or when there is only one: <i>the sun, the door of my room</i>.</p>', 'Please close the window.', '', '', '1', '0'),
(23, 3, 2, 1, 'No article', 'The zero article', '', '<p>Use no article with plural or uncountable nouns in general statements: <i>Dogs are loyal. Music helps me relax.</i></p>', 'Cats like milk.', '', '', '1', '0'),
(31, 1, 3, 1, 'Present simple', 'Habits and facts', '', '<p>Use the present simple for habits and facts. Add <b>-s</b> in the third person singular: <i>he works</i>.</p>', 'Water boils at 100 degrees.', 'A. Teacher', '', '1', '0'),
(32, 2, 3, 1, 'Present continuous', 'Happening now', '', '<p>Form it with <i>am/is/are</i> and the <b>-ing</b> form for actions happening now: <i>They are playing.</i></p>', 'Look, it is raining!', '', '', '1', '0'),
(33, 3, 3, 1, 'Past simple', 'Finished actions', '', '<p>Use the past simple for finished actions at a known time. Regular verbs add <b>-ed</b>: <i>I walked home yesterday.</i></p>', 'We visited the museum yesterday.', '', '', '1', '0'),
(34, 4, 3, 1, 'Future with will', 'Predictions and promises', '', '<p>Use <i>will</i> with the base form for predictions, offers and promises: <i>I will help you.</i></p>', 'It will be sunny tomorrow.', '', '', '1', '0'),
(41, 1, 4, 1, 'The comma', 'Pauses and lists', '', '<p>Use commas to separate items in a list and after an introductory phrase: <i>After lunch, we went out.</i></p>', 'I bought eggs, milk and bread.', '', '', '1', '0'),
(42, 2, 4, 1, 'The apostrophe', 'Possession and contraction', '', '<p>An apostrophe shows possession (<i>the dog''s bone</i>) or a missing letter (<i>don''t, it''s</i>).</p>', 'It''s my brother''s bike.', 'A. Teacher', '', '1', '0'),
(43, 3, 4, 1, 'The semicolon', 'Joining related sentences', '', '<p>A semicolon joins two complete sentences that are closely related: <i>It was late' || char(59) || ' we went home.</i></p>', 'I like tea' || char(59) || ' she prefers coffee.', '', '', '1', '0');

INSERT INTO final_data
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 60)
SELECT 100 + i, i, 5, 1, 'Practice sentence ' || i, 'Exercise ' || i, '',
 '<p>Rewrite sentence ' || i || ' in the past simple: <i>' || CASE i % 3 WHEN 1 THEN 'I walk to school.' WHEN 2 THEN 'She writes a letter.' ELSE 'They play football.' END || '</i></p>',
 '', '', 'Answer: ' || CASE i % 3 WHEN 1 THEN 'I walked to school.' WHEN 2 THEN 'She wrote a letter.' ELSE 'They played football.' END, '1', '0' FROM n;

INSERT INTO more_apps VALUES
('1', 'com.example.vocabulary', 'Vocabulary Builder', 'https://play.google.com/store/apps/details?id=com.example.vocabulary', 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQUq4DAAEWALyvceb9AAAAAElFTkSuQmCC', 'com.example.vocabulary', 'Learn ten new words a day.', '1'),
('2', 'com.example.spelling', 'Spelling Quiz', 'https://play.google.com/store/apps/details?id=com.example.spelling', 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQUq4DAAEWALyvceb9AAAAAElFTkSuQmCC', 'com.example.spelling', 'Test your spelling with short quizzes.', '1'),
('3', 'com.example.idioms', 'Everyday Idioms', 'https://play.google.com/store/apps/details?id=com.example.idioms', 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQUq4DAAEWALyvceb9AAAAAElFTkSuQmCC', 'com.example.idioms', 'Common English idioms with examples.', '1');

INSERT INTO more_info VALUES
('1', 'da.english.grammar', '1', 'https://play.google.com/store/apps/details?id=com.example.vocabulary', '', '1.0', 'Vocabulary Builder', 'com.example.vocabulary', '<p>Build your <b>vocabulary</b> with short daily lessons and quizzes.</p>');

INSERT INTO app_settings VALUES
('0', '0', 'admob-native-0001', 'admob-banner-0001', 'admob-interstitial-0001', 'fb-banner-0001', 'fb-interstitial-0001', 'fb-native-0001', 'ironsource-key-0001', '100000000000001', 'Example Studio', 'English Grammar', '0', '0', '2', '1');
