#!/usr/bin/env python3
"""Stand-in for the app's server: the endpoints the app calls, computed from the request and data.json.
Python 3 standard library only. Start: python3 stubs/server/server.py [--port 18080] [--data FILE]"""
import argparse, hashlib, json, os, secrets, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, 'files')
LOCK = threading.Lock()
S = {}


def reset(path):
    with open(path, encoding='utf-8') as f:
        S.update(data=json.load(f), feedback=[], users={}, tokens={}, orders={})


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def send(self, status, obj=None, body=None, ctype='application/json; charset=utf-8'):
        if body is None:
            body = json.dumps(obj, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        n = int(self.headers.get('Content-Length') or 0)
        try:
            b = json.loads(self.rfile.read(n) or b'{}')
            return b if isinstance(b, dict) else {}
        except ValueError:
            return {}

    def user(self):
        openid = S['tokens'].get(self.headers.get('Authorization') or '')
        return S['users'].get(openid)

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def route(self, method):
        u = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query).items()}
        with LOCK:
            r = ROUTES.get((method, u.path))
            if r:
                return r(self, q)
            if method == 'GET' and u.path.startswith('/download/'):
                return download(self, u.path[len('/download/'):])
            p = u.path.split('/')
            if method == 'POST' and len(p) == 5 and p[1:3] == ['test', 'orders'] and p[4] == 'paid':
                return mark_paid(self, p[3])
            self.send(404, {'msg': 'not found'})


def switches(h, q):
    h.send(200, {'code': 200, 'msg': 'ok', 'data': S['data']['switches']})


def feedback_add(h, q):
    b = h.body()
    if not str(b.get('content') or '').strip():
        return h.send(200, {'code': 400, 'msg': 'content is empty'})
    S['feedback'].append(b)
    h.send(200, {'code': 200, 'msg': 'ok'})


def feedback_list(h, q):
    h.send(200, {'code': 200, 'msg': 'ok', 'data': S['feedback']})


def update(h, q):
    for e in S['data']['updates']:
        if e['channel'] == q.get('channel') and e.get('packetSha', q.get('packetSha')) == q.get('packetSha'):
            return h.send(200, {k: v for k, v in e.items() if k not in ('channel', 'packetSha')})
    h.send(404, {'msg': 'no update info'})


def download(h, name):
    f = os.path.join(FILES, os.path.basename(name))
    if not os.path.isfile(f):
        return h.send(404, {'msg': 'not found'})
    with open(f, 'rb') as fh:
        h.send(200, body=fh.read(), ctype='application/vnd.android.package-archive')


def login(h, q):
    b = h.body()
    openid = b.get('openid')
    if not openid:
        return h.send(400, {'msg': 'openid is empty'})
    users = S['users']
    user = users.setdefault(openid, {'id': len(users) + 1, 'openid': openid, 'unionid': b.get('unionid'), 'nick': '',
                                     'headImgUrl': '', 'packetId': S['data']['packetId'], 'mStatus': False})
    user.update({k: b[f] for k, f in (('nick', 'nick'), ('headImgUrl', 'head_img_url')) if b.get(f)})
    token = secrets.token_hex(16)
    S['tokens'][token] = openid
    h.send(200, {'user': user, 'token': token})


def user_info(h, q):
    user = h.user()
    h.send(200, user) if user else h.send(401, {'msg': 'token invalid'})


def logout(h, q):
    if not h.user():
        return h.send(401, {'msg': 'token invalid'})
    del S['tokens'][h.headers['Authorization']]
    h.send(200, {})


def goods(h, q):
    h.send(200, S['data']['goods'].get(q.get('goodGroupId'), []))


def order(h, q):
    b, d = h.body(), S['data']
    p = 'wx' + secrets.token_hex(14)
    m = {'appid': d['wechatAppId'], 'partnerid': d['partnerId'], 'prepayid': p, 'nonceStr': secrets.token_hex(16),
         'timeStamp': str(int(time.time())), 'package': 'Sign=WXPay'}
    m['sign'] = hashlib.md5('&'.join('%s=%s' % kv for kv in sorted(m.items())).encode()).hexdigest().upper()
    S['orders'][p] = {'req': b, 'paid': False}
    h.send(200, {'prepayid': p, 'signMap': m})


def order_status(h, q):
    o = S['orders'].get(q.get('prepayid'))
    if not o:
        return h.send(404, {'msg': 'order not found'})
    h.send(200, {'prepayid': q['prepayid'], 'paid': True}) if o['paid'] else h.send(402, {'msg': 'unpaid'})


# Test-only: POST /test/orders/<prepayid>/paid (the one way an order becomes paid),
# POST /test/switches {"operation","onlineStatus","auditStatus","appStatus"} and POST /test/reset.
def mark_paid(h, p):
    if p not in S['orders']:
        return h.send(404, {'msg': 'order not found'})
    S['orders'][p]['paid'] = True
    h.send(200, {'prepayid': p, 'paid': True})


def set_switch(h, q):
    b, sw = h.body(), S['data']['switches']
    if 'appStatus' in b:
        sw['appStatus'] = b['appStatus']
    if b.get('operation'):
        e = next((e for e in sw['adOpList'] if e['operation'] == b['operation']), None)
        if not e:
            e = {'operation': b['operation'], 'auditStatus': '0', 'onlineStatus': '0'}
            sw['adOpList'].append(e)
        e.update({k: str(b[k]) for k in ('auditStatus', 'onlineStatus') if k in b})
    h.send(200, {'code': 200, 'msg': 'ok', 'data': sw})


def test_reset(h, q):
    reset(ARGS.data)
    h.send(200, {})


ROUTES = {
    ('GET', '/api/app/ad_op/info'): switches,
    ('POST', '/api/app_opinion_feedback/app'): feedback_add,
    ('GET', '/api/app_opinion_feedback/app'): feedback_list,
    ('GET', '/api/app/ad_op/update'): update,
    ('POST', '/api/user/login'): login,
    ('GET', '/api/user/info'): user_info,
    ('POST', '/api/user/logout'): logout,
    ('GET', '/api/goods/list'): goods,
    ('POST', '/api/pay/wechat/order'): order,
    ('GET', '/api/pay/wechat/order/status'): order_status,
    ('POST', '/test/switches'): set_switch,
    ('POST', '/test/reset'): test_reset,
}

if __name__ == '__main__':
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=18080)
    ap.add_argument('--data', default=os.path.join(HERE, 'data.json'))
    ARGS = ap.parse_args()
    reset(ARGS.data)
    srv = ThreadingHTTPServer(('127.0.0.1', ARGS.port), Handler)
    print('server stand-in ready on http://127.0.0.1:%d' % ARGS.port, flush=True)
    srv.serve_forever()
